/*
 * Uses BrowserParams as the parameter source and encodes the token bytes as URL-safe Base64
 * without padding.
 */
package io.castle.highwind.jvm

import java.util.Base64

class UrlTokenGenerator(uuid: String, version: String, userAgent: String, applicationName: String, applicationVersion: String) : TokenGenerator(uuid, version, userAgent) {
    override val parameters: RequestParams = BrowserParams(userAgent, applicationName, applicationVersion)
    override fun encodeBytes(bytes: ByteArray): String {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }
}
