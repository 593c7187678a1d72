/*
 * Uncaught-exception handler that, while enabled, adds a record of the crash to a string set in
 * SharedPreferences. It then always passes the exception on to any previous handler, even when
 * disabled.
 */
package unnamed

import android.content.SharedPreferences
import java.util.HashSet

class CrashReporter(
    private val previousHandler: Thread.UncaughtExceptionHandler?,
    private val prefs: SharedPreferences
) : Thread.UncaughtExceptionHandler {
    private var enabled: Boolean = true

    fun disable() {
        enabled = false
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (enabled) {
            val crashData: MutableSet<String> = HashSet()

            val existingData = prefs.getStringSet("crash_key", null)
            if (existingData != null) {
                crashData.addAll(existingData)
            }

            val message = e.message
            var errorMessage: String? = null

            if (message != null) {
                val errorVector = e.javaClass.name
                errorMessage = "$errorVector: $message"
            }
            // The message part is the class name alone when the throwable has no message.
            if (errorMessage == null) {
                errorMessage = e.javaClass.name
            }

            crashData.add(System.currentTimeMillis().toString() + "[###]" + errorMessage + "[###]" + StackTraceFormatter.format(e))

            // commit() writes synchronously, so the record is stored before the handler returns
            // and the process may die.
            prefs.edit()
                .putStringSet("crash_key", crashData)
                .commit()
        }

        previousHandler?.uncaughtException(t, e)
    }
}
