/*
 * The engine's record of the event gateway's failed requests (EventReporter's ExceptionManager): each
 * failure (when, "event" or "batch", the answer) is appended as a line to a file in the app's cache
 * (InitializeTask gives it cacheDir/hce_eg_error).
 */
package unnamed

import java.io.File

class StreamRegistry(private val file: File) {

    data class Info(val timestamp: Long, val type: String, val body: String)

    init {
        file.parentFile?.mkdirs()
    }

    @Synchronized
    fun add(info: Info) {
        file.appendText("${info.timestamp}\t${info.type}\t${info.body.replace('\n', ' ')}\n")
    }
}
