/*
 * One STOMP frame: its command, its headers and its body. parser matches one whole header line
 * ("name:value"); a JSON body line does not match it, since a header name has no quote or brace.
 * It has no ^ or $: the frame decoder tests it on a Scanner's token, where those don't match.
 */
package unnamed

import java.util.regex.Pattern

data class StompMessage(
    val command: String,
    val headers: Map<String, String>? = null,
    val body: String? = null
) {
    companion object {
        val parser: Pattern = Pattern.compile("([A-Za-z0-9_-]+):(.*)")
    }
}
