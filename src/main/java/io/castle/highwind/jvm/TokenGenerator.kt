/*
 * Assembles the token from several pieces. A random byte comes first, followed by a zero byte, a
 * version byte and the UUID hex. After these comes a layered XOR mask over the time, a seed digit,
 * the parameters and an end byte. Everything after the random byte is then masked again with that
 * byte. Subclasses provide the parameter source and the final text encoding. Each buildToken call
 * draws new random values and rebuilds the parameters.
 */
package io.castle.highwind.jvm

import kotlin.math.max
import kotlin.math.min

abstract class TokenGenerator(uuid: String, version: String, userAgent: String) {
    abstract val parameters: RequestParams
    abstract fun encodeBytes(bytes: ByteArray): String

    private val prefix: String = HexCodec.byteToHex(0)
    private val suffix: String = HexCodec.byteToHex(255)
    private val uuidNoDashes: String
    private val versionBits: String

    private lateinit var random:String
    private lateinit var paramsConfig:String
    private lateinit var params:String

    init {
        UtilsHolder.INSTANCE.getSecondsSinceEpoch()
        uuidNoDashes = uuid.replace("-", "")

        val parts = version.split(".")
        // Version "1.2.3" gives (0 shl 6) or (2 shl 3) or 3 = 19, which is "13". The major version
        // minus one uses 2 bits, and the minor and patch use 3 bits each.
        val versions = (((parts[0].toInt() - 1) and 3) shl 6) or (
                       ((parts[1].toInt() and 7) shl 3)) or
                        (parts[2].toInt() and 7)

        versionBits = HexCodec.byteToHex(versions)
    }

    fun buildToken(): String {
        random = HexCodec.byteToHex(UtilsHolder.INSTANCE.nextRandom(256))

        parameters.buildParams()
        val paramsCount = parameters.paramCount()
        // For example, 11 records give 0x60 or 11 = 0x6b.
        paramsConfig = HexCodec.byteToHex(0x60 or (paramsCount and 0x1F))
        params = parameters.joinParams()

        val seconds: Int = UtilsHolder.INSTANCE.getSecondsSinceEpoch()
        val clampedSeconds = max(min(seconds, 0xFFFFFFF), 0)
        // The second and fourth byte are taken from the unclamped value
        val timeBytes =
            HexCodec.byteToHex(clampedSeconds shr 24) +
                    HexCodec.byteToHex(seconds shr 16) +
                    HexCodec.byteToHex(clampedSeconds shr 8) +
                    HexCodec.byteToHex(seconds)

        val seed = UtilsHolder.INSTANCE.nextRandom(16).and(0xF)
        val seedHex = seed.toString(16)
        // The eight time digits lose their first digit, and the remaining seven are XOR-masked
        // with the single seed digit.
        val timeMask = timeBytes.substring(1)
        val timeMasked = HexMasker.maskHex(timeMask, seedHex)

        val seedMask = timeMasked + seedHex
        val paramsPrepared = paramsConfig + params + suffix

        // seedMask is eight hex digits. Its first four, rotated left by the value of its fourth
        // digit, mask the parameter block.
        val paramsMasked = StringMasker.applyMask(seedMask, 4, seedMask[3], paramsPrepared)
        // The first eight UUID digits, rotated by the value of the tenth digit, then mask the seed
        // and parameters together. This needs a UUID of at least ten hex digits.
        val uuidMasked = StringMasker.applyMask(uuidNoDashes, 8, uuidNoDashes[9], seedMask + paramsMasked)
        val seedMasked = prefix + versionBits + uuidNoDashes + uuidMasked
        val sessionMasked = HexMasker.maskHex(seedMasked, random)

        val token = HexCodec.hexToText(random + sessionMasked)
        // hexToText makes one char per byte value from 0 to 255, and ISO-8859-1 maps each char
        // back to exactly that byte.
        val tokenBytes = token.toByteArray(Charsets.ISO_8859_1)
        return encodeBytes(tokenBytes)
    }
}
