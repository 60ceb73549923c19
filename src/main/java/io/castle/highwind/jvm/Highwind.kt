/*
 * Creates one URL-safe token generator for the given identity and returns a fresh token on each
 * token() call.
 */
package io.castle.highwind.jvm

class Highwind
(version: String, uuid: String, userAgent: String, applicationName: String, applicationVersion: String) {
    private val generator: TokenGenerator
    init {
        generator = UrlTokenGenerator(uuid, version, userAgent, applicationName, applicationVersion)
    }
    fun token(): String {
        return generator.buildToken()
    }
}
