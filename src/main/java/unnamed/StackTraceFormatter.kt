/*
 * Writes a throwable's stack trace, its causes included, as the text that CrashReporter stores
 * with each crash.
 */
package unnamed

import java.io.PrintWriter
import java.io.StringWriter

object StackTraceFormatter {
    fun format(throwable: Throwable): String {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
