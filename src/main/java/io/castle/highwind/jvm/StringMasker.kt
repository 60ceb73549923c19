package io.castle.highwind.jvm

// The marker byte only gives the shared instance in ProfileHolder a constructor; it is ignored.
class StringMasker(@Suppress("UNUSED_PARAMETER") marker: Byte) {
    companion object {
        // Rotates the string left by count characters
        private fun shuffleMask(string: String, count: Int): String {
            // Rotation wraps modulo the length, so "abcd" rotated by 5 gives "bcda". An empty
            // string divides by zero.
            val array = string.toCharArray().toTypedArray()
            val length = array.size
            val offset = count % length
            val chunk1 = array.slice(0 until (if (offset > length)
                length else offset))
            val chunk2 = array.slice(
                (if (offset > length)
                    length else offset) until length)

            val chunk3 = array.slice((if (offset > length)
                length
            else
                offset) + length until length)

            return (chunk2 + chunk1 + chunk3).joinToString("")
        }

        fun applyMask(maskData: String, maskLen: Int, seed: Char, data: String): String {
            val maskChunk = maskData.take(maskLen)
            // seed must be a hex digit, giving a rotation of 0..15.
            val mask = shuffleMask(maskChunk, seed.toString().toInt(16))
            return HexMasker.maskHex(data, mask)
        }
    }
}
