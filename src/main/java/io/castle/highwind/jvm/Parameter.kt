/*
 * Encodes one key/value pair as hex. A header byte packs a 5-bit key with a 3-bit type code, and
 * the value bytes follow it.
 */
package io.castle.highwind.jvm

import kotlin.math.roundToInt

class Parameter(private val key: Int, private var value: Any?, paramType: ParamType) {
    var type: ParamType = paramType
        private set

    init {
        // A null value becomes TYPE_NULL, which addParam drops. A decimal is sent in tenths in one
        // byte, so 25.5 gives 255. Anything larger is rounded and sent as an integer instead.
        if (value == null) this.type = ParamType.TYPE_NULL
        else if (this.type == ParamType.TYPE_DECIMAL) {
            if (value as Double > 0x19 + 0.5) {
                this.type = ParamType.TYPE_INTEGER
                value = (value as Double).roundToInt()
            }
        }
    }

    fun encode() : String {
        return when (type) {
            ParamType.TYPE_DECIMAL -> {
                val result = Math.rint((value as Double) * 0xA).toInt()
                encodeHeader() + HexCodec.byteToHex(result)
            }
            ParamType.TYPE_INTEGER -> {
                encodeHeader() + HexCodec.byteToHex(value as Int)
            }
            ParamType.TYPE_STRING -> {
                val result = HexCodec.textToHex(value as String)
                // The length byte counts bytes, not hex digits. For example, "ab" is encoded as 02
                // followed by 6162.
                encodeHeader() + HexCodec.byteToHex(result.length / 2) + result
            }
            ParamType.TYPE_CUSTOM -> {
                encodeHeader() + (value as String)
            }
            else -> encodeHeader()
        }
    }

    private fun encodeHeader(): String {
        // For example, key 3 with type code 2 gives (3 shl 3) or 2 = 26, which is "1a".
        return HexCodec.byteToHex(((key and 0x1F) shl 3) or (type.code and 0x7))
    }
}
