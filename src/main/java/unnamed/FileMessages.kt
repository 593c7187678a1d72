/*
 * Formats a message about a file operation: the source, then an optional arrow to the target, then
 * an optional colon and text.
 */
package unnamed

import java.io.File

object FileMessages {
    @JvmStatic
    fun describeTransfer(source: File, target: File?, message: String?): String {
        return formatFileMessage(source, target, message)
    }

    /**
     * Example: source a, target b and message "denied" give "a -> b: denied", and with both target
     * and message null the result is just "a".
     */
    private fun formatFileMessage(source: File, target: File?, message: String?): String {
        val builder = StringBuilder(source.toString())
        if (target != null) {
            builder.append(" -> $target")
        }
        if (message != null) {
            builder.append(": $message")
        }
        return builder.toString()
    }
}
