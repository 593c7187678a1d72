/*
 * A logging contract covering error reports, tagged values, lazily built messages and a flush
 * call. Its companion is the call stack's static log (Logger2.debug/info/warn/error/verbose),
 * written to the trees planted in Timber.
 */
package unnamed

import timber.log.Timber

interface Logger2 {
    fun reportError(throwable: Throwable)
    fun logWithTag(tag: String, value: Any)
    fun logLazy(message: () -> String)
    fun flush()

    companion object {
        fun verbose(message: Any?) = Timber.v("%s", message)

        fun debug(message: Any?) = Timber.d("%s", message)

        fun info(message: Any?) = Timber.i("%s", message)

        fun warn(message: Any?) = Timber.w("%s", message)

        fun error(message: Any?) = if (message is Throwable) Timber.e(message) else Timber.e("%s", message)
    }
}
