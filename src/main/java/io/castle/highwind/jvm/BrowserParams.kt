/*
 * Gathers locale, JVM memory, screen size, colour depth, CPU count, time zone, OS and application
 * details, and turns each into an encoded Parameter record. buildParams stores these records
 * through setParams and returns them joined. joinParams and paramCount only reflect a build after
 * buildParams has run.
 */
package io.castle.highwind.jvm

import java.awt.GraphicsEnvironment
import java.util.Locale

class BrowserParams(userAgent: String, private val applicationName: String, private val applicationVersion: String) : RequestParams(userAgent)  {
    private val screen: ScreenSize = ScreenSize()
    private val timezone = DefaultPayload()

    override fun buildParams(): String {
        val trackList = ArrayList<String>()
        // Language and country are joined with a hyphen. A locale with no country still keeps the
        // hyphen, e.g. "en-".
        addParam(
            trackList,
            Parameter(ClientParam.PRM_LANGUAGE.code,
                Locale.getDefault().language + "-" +
                        Locale.getDefault().country, ParamType.TYPE_STRING)
        )

        // Any maximum heap over 25.5 bytes makes Parameter turn this decimal into a rounded
        // integer. Only the low byte of that integer reaches the output.
        addParam(
            trackList,
            Parameter(ClientParam.PRM_MEMORY.code,
                Runtime.getRuntime().maxMemory().toDouble(), ParamType.TYPE_DECIMAL)
        )

        addParam(
            trackList,
            Parameter(ClientParam.PRM_SCREEN.code,
                screen.encodeResolution(), ParamType.TYPE_CUSTOM)
        )

        // Only the first screen device is read, and first() throws if the list is empty. The bit
        // depth is sent as a single byte.
        addParam(
            trackList,
            Parameter(ClientParam.PRM_COLORDEPTH.code,
            GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
                .first().displayMode.bitDepth, ParamType.TYPE_INTEGER))

        addParam(
            trackList,
            Parameter(ClientParam.PRM_CPUCOUNT.code,
                Runtime.getRuntime().availableProcessors(), ParamType.TYPE_INTEGER)
        )

        addParam(
            trackList,
            Parameter(ClientParam.PRM_TIMEZONE.code, timezone.encode(), ParamType.TYPE_CUSTOM)
        )

        addParam(
            trackList,
            Parameter(ClientParam.PRM_OS.code, System.getProperty("os.version"), ParamType.TYPE_STRING)
        )

        addParam(
            trackList,
            Parameter(ClientParam.PRM_OSNAME.code,
            System.getProperty("os.name"), ParamType.TYPE_STRING))

        addParam(
            trackList,
            Parameter(ClientParam.PRM_APPNAME.code, applicationName, ParamType.TYPE_STRING)
        )

        addParam(
            trackList,
            Parameter(ClientParam.PRM_APPVERSION.code, applicationVersion, ParamType.TYPE_STRING)
        )

        addParam(
            trackList,
            Parameter(ClientParam.PRM_USER_AGENT.code, userAgent, ParamType.TYPE_STRING)
        )

        // The order of the addParam calls fixes the order of the records. A null value, such as a
        // missing system property, is skipped, so there can be fewer than eleven records.
        setParams(trackList.toTypedArray())
        return joinParams()
    }
}
