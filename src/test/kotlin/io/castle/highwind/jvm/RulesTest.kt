/*
 * Pins down the encoding rules one unit at a time: parameter headers and value formats, dropping
 * of null parameters, the hex helpers, the masks, screen resolution, time-zone offset and version
 * parsing. Params is a minimal RequestParams that feeds each Parameter through addParam, then
 * setParams and joinParams, so it exercises the shared list-building path.
 */
package io.castle.highwind.jvm

import java.util.TimeZone
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class RulesTest {
    private class Params(private val items: List<Parameter>) : RequestParams("ua") {
        override fun buildParams(): String {
            val list = ArrayList<String>()
            items.forEach { addParam(list, it) }
            setParams(list.toTypedArray())
            return joinParams()
        }
    }

    @Test
    fun parametersEncodeByType() {
        // Header: five bits of key, three of type code; key 32 keeps only its low five bits, 0.
        assertEquals("14abcd", Parameter(2, "abcd", ParamType.TYPE_CUSTOM).encode())
        assertEquals("0${ParamType.TYPE_INTEGER.code}07", Parameter(32, 7, ParamType.TYPE_INTEGER).encode())
        // Decimals go out in tenths up to 25.5, then as rounded integers.
        assertEquals("0${ParamType.TYPE_DECIMAL.code}19", Parameter(0, 2.5, ParamType.TYPE_DECIMAL).encode())
        assertEquals("0${ParamType.TYPE_DECIMAL.code}ff", Parameter(0, 25.5, ParamType.TYPE_DECIMAL).encode())
        // 30.6 rounds to 31, which is 1f, and its header carries the integer type code instead of
        // the decimal one.
        assertEquals("0${ParamType.TYPE_INTEGER.code}1f", Parameter(0, 30.6, ParamType.TYPE_DECIMAL).encode())
        // A string's length byte counts UTF-8 bytes and stops at 255.
        assertEquals("0${ParamType.TYPE_STRING.code}0341c3a9", Parameter(0, "A\u00e9", ParamType.TYPE_STRING).encode())
        assertEquals("0${ParamType.TYPE_STRING.code}ff" + "41".repeat(255),
            Parameter(0, "A".repeat(300), ParamType.TYPE_STRING).encode())
    }

    @Test
    fun nullParametersAreDroppedAndNotCounted() {
        val params = Params(listOf(
            Parameter(1, null, ParamType.TYPE_STRING),
            Parameter(2, "abcd", ParamType.TYPE_CUSTOM)))
        assertEquals("14abcd", params.buildParams())
        assertEquals(1, params.paramCount())
    }

    @Test
    fun hexCodec() {
        // Only the low eight bits survive: 300 is 0x12c, giving 2c, and -1 gives ff.
        assertEquals("2c", HexCodec.byteToHex(300))
        assertEquals("ff", HexCodec.byteToHex(-1))
        assertEquals("0005", HexCodec.intToHex(5, 2))
        // Each hex pair is read as a byte, 41 and 42 here, and the bytes are returned as text.
        assertEquals("AB", HexCodec.hexToText("4142"))
    }

    @Test
    fun masks() {
        assertEquals("54", HexMasker.maskHex("ab", "f"))
        // A seed of 5 rotates a four-digit mask by one.
        assertEquals("2341", StringMasker.applyMask("123499", 4, '5', "0000"))
    }

    @Test
    fun screenResolutionSetsTheTopBit() {
        val screen = object : ScreenResolution() {
            override val width = 1920
            override val height = 1080
        }
        // Width 1920 is 0780 and height 1080 is 0438 in four digits; setting the top bit on the
        // width turns 0780 into 8780.
        assertEquals("87808438", screen.encodeResolution())
    }

    @Test
    fun timeZoneOffsetInQuarterHours() {
        // The default zone is process-wide, so the finally block restores it for any later test.
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-2"))
            // Etc/GMT-2 is two hours ahead of UTC, which is eight quarter hours, and the first
            // byte f8 is -8 in two's complement.
            assertEquals("f800", DefaultPayload().encode())
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
            // Only the part after the offset byte is checked, since Berlin's offset shifts with
            // daylight saving time.
            assertEquals("04", DefaultPayload().encode().substring(2))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun versionNeedsThreeParts() {
        assertFailsWith<IndexOutOfBoundsException> { Highwind("2.3", "0123456789ab", "ua", "app", "1") }
    }
}
