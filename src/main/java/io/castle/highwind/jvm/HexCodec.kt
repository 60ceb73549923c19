package io.castle.highwind.jvm

class HexCodec {
    companion object {
        fun byteToHex(byte: Int) : String {
            // Only the low 8 bits are kept, so 300 gives "2c" and -1 gives "ff".
            val result = (byte and 0xFF).toString(16)
            return ("0" + result).takeLast(2)
        }

        // Pads to at least four hex digits; size does not affect the result
        fun intToHex(int: Int, size: Int) : String {
            var result = ""
            var value = int
            while (value > 0) {
                result = byteToHex(value) + result
                value = value ushr 8
            }
            while (result.length < 4) {
                result = "0" + result
            }
            return result
        }

        fun hexToText(hex: String) : String {
            var result = ""
            for (chunk in hex.chunked(2)) {
                // Expects an even-length hex string; each pair becomes one char.
                val value = chunk.toInt(16) and 0xFF
                result += value.toChar()
            }
            return result
        }

        fun textToHex(value: String) : String {
            var result = ""
            // Stops at 255 bytes so the length byte before the text fits; a char may be cut there.
            chars@ for (char in value) {
                // toByteArray() uses UTF-8, so a non-ASCII char adds several bytes.
                for (byte in char.toString().toByteArray()) {
                    result += byteToHex(byte.toInt())
                    if (result.length == 255 * 2) break@chars
                }
            }
            return result
        }
    }
}
