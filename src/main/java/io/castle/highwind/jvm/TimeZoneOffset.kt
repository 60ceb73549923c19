/*
 * Computes two hex bytes once, when the object is built. The first is the current UTC offset,
 * negated, in quarter hours. The second is the DST saving in quarter hours.
 */
package io.castle.highwind.jvm

import java.util.Date
import java.util.TimeZone

abstract class TimeZoneOffset {
    private val offset: String
    init {
        val rawOffset = TimeZone.getDefault().getOffset(Date().time) / 1000 / 60
        // For UTC+2, 120 minutes becomes -8, which is masked to 248, or "f8".
        val hexOffset = HexCodec.byteToHex(-rawOffset / 0xF and 0xFF)
        val dstOffset = TimeZone.getDefault().dstSavings / 1000 / 60
        val hexDstOffset = HexCodec.byteToHex(dstOffset / 0xF and 0xFF)
        this.offset = hexOffset + hexDstOffset
    }

    fun encode(): String {
        return offset
    }
}
