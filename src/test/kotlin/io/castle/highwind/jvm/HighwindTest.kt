/*
 * Checks whole Highwind tokens by undoing their layers inside the test instead of comparing fixed
 * strings. decode reverses the Base64 and the masks, then walks the field list. The tests then
 * compare the version bits, the uuid, the caller-supplied fields and the trailing ff marker.
 */
package io.castle.highwind.jvm

import java.util.Base64
import kotlin.test.Test
import kotlin.test.assertEquals

class HighwindTest {
    private val uuid = "2f1e3a4b-5c6d-4e7f-8a9b-0c1d2e3f4a5b"

    // Reads a token back with the project's own masks: the version bits, the uuid, each field's
    // value by key, and what follows the last field.
    private class Decoded(val versionBits: String, val uuid: String, val fields: Map<Int, String>, val rest: String)

    /**
     * Works backwards: Base64 becomes hex, and the first two digits unmask the rest. Digits 4 to
     * 36 of that are the uuid, whose tenth character seeds the next unmask. The first eight digits
     * that step yields then seed the last unmask.
     */
    private fun decode(token: String): Decoded {
        val hex = Base64.getUrlDecoder().decode(token).joinToString("") { HexCodec.byteToHex(it.toInt()) }
        val seedMasked = HexMasker.maskHex(hex.substring(2), hex.substring(0, 2))
        val uuid = seedMasked.substring(4, 36)
        val seedAndParams = StringMasker.applyMask(uuid, 8, uuid[9], seedMasked.substring(36))
        val seedMask = seedAndParams.take(8)
        val params = StringMasker.applyMask(seedMask, 4, seedMask[3], seedAndParams.substring(8))
        val fields = HashMap<Int, String>()
        var at = 2
        /**
         * The first byte's low five bits count the fields; each header's high bits are the key and
         * its low three bits the type code.
         */
        repeat(params.substring(0, 2).toInt(16) and 0x1F) {
            val header = params.substring(at, at + 2).toInt(16)
            at += 2
            // Sizes in bytes: a string gives its own length byte, the screen field takes four,
            // other custom fields two, and everything else one.
            val size = when (header and 7) {
                ParamType.TYPE_STRING.code -> params.substring(at, at + 2).toInt(16).also { at += 2 }
                ParamType.TYPE_CUSTOM.code -> if (header shr 3 == ClientParam.PRM_SCREEN.code) 4 else 2
                else -> 1
            }
            fields[header shr 3] = params.substring(at, at + size * 2)
            at += size * 2
        }
        return Decoded(seedMasked.substring(2, 4), uuid, fields, params.substring(at))
    }

    @Test
    fun tokenCarriesVersionUuidAndCallerFields() {
        val decoded = decode(Highwind("2.3.4", uuid, "Mozilla/5.0 Test", "MyApp", "1.2.3").token())
        assertEquals("5c", decoded.versionBits)
        assertEquals(uuid.replace("-", ""), decoded.uuid)
        assertEquals(11, decoded.fields.size)
        assertEquals("MyApp", HexCodec.hexToText(decoded.fields.getValue(ClientParam.PRM_APPNAME.code)))
        assertEquals("1.2.3", HexCodec.hexToText(decoded.fields.getValue(ClientParam.PRM_APPVERSION.code)))
        assertEquals("Mozilla/5.0 Test", HexCodec.hexToText(decoded.fields.getValue(ClientParam.PRM_USER_AGENT.code)))
        assertEquals("ff", decoded.rest)
    }

    @Test
    fun longUserAgentStopsAt255BytesBeforeTheEndMarker() {
        // One case is plain ASCII and one uses two-byte UTF-8 characters; both pass 255 bytes.
        for (userAgent in listOf("A".repeat(300), "\u00e9".repeat(200))) {
            val decoded = decode(Highwind("2.3.4", uuid, userAgent, "MyApp", "1.2.3").token())
            assertEquals(255 * 2, decoded.fields.getValue(ClientParam.PRM_USER_AGENT.code).length)
            assertEquals("ff", decoded.rest)
        }
    }
}
