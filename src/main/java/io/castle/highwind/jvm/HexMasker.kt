package io.castle.highwind.jvm

// The marker byte only gives the shared instance in InstanceHolder a constructor; it is ignored.
class HexMasker(@Suppress("UNUSED_PARAMETER") marker: Byte) {
    companion object {
        /**
         * XORs each hex digit with the matching mask digit, cycling through the mask; the output
         * keeps the input length. For example, "ab" with mask "f" gives "54". An empty mask throws
         * unless hex is also empty.
         */
        fun maskHex(hex: String, mask: String): String {
            var index = 0
            val builder = ArrayList<String>()
            hex.forEach {
                val x = it.toString().toInt(16).xor(mask[index].toString().toInt(16))
                builder.add(x.toString(16))
                index = (index + 1) % mask.length
            }
            return builder.joinToString("")
        }
    }
}
