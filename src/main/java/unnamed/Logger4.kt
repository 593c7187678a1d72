/*
 * Companion-level warning and error logging calls; only logWarning lets the throwable be omitted.
 */
package unnamed

class Logger4 {
    companion object {
        fun logWarning(message: String, throwable: Throwable? = null) {
        }

        fun logError(message: String, throwable: Throwable?) {
        }
    }
}
