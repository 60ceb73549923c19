/*
 * Base for parameter sources. buildParams must fill the stored record array, and until it does,
 * joinParams returns "" and paramCount returns 0.
 */
package io.castle.highwind.jvm

abstract class RequestParams(val userAgent: String) {
    private var params: Array<String> = arrayOf()

    abstract fun buildParams() : String

    protected fun setParams(params: Array<String>) {
        this.params = params
    }

    fun joinParams() = params.joinToString("")

    fun paramCount() = params.count()

    companion object {
        fun addParam(list: MutableList<String>, item: Parameter) {
            if (item.type == ParamType.TYPE_NULL) return
            list.add(item.encode())
        }
    }
}
