/*
 * A logging contract covering error reports, tagged values, lazily built messages and a flush
 * call.
 */
package unnamed

interface Logger2 {
    fun reportError(throwable: Throwable)
    fun logWithTag(tag: String, value: Any)
    fun logLazy(message: () -> String)
    fun flush()
}
