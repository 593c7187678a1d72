/*
 * Companion-level warning and error logging calls; only logWarning lets the throwable be omitted.
 * d hands a caught throwable to the app's Logger.
 */
package unnamed

class Logger4 {
    companion object {
        fun logWarning(message: String, throwable: Throwable? = null) {
        }

        fun logError(message: String, throwable: Throwable?) {
        }

        fun logError(throwable: Throwable) = Logger.e(throwable)

        /** A caught throwable, to the app's log (Logger). */
        fun d(throwable: Throwable?) = Logger.d(throwable)
    }
}
