/*
 * Encodes width and height as 16-bit hex fields with the top bit set; a width of 1920 becomes
 * 8780.
 */
package io.castle.highwind.jvm

abstract class ScreenResolution {
    abstract val width: Int
    abstract val height: Int

    fun encodeResolution() : String {
        val width = (width and 0x7FFF) or 0x8000
        val height = (height and 0x7FFF) or 0x8000
        return HexCodec.intToHex(width, 2) + HexCodec.intToHex(height, 2)
    }
}
