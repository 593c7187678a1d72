/*
 * Wraps a value in double quotes when it contains a quote, comma or parenthesis, or has leading or
 * trailing whitespace.
 */
package unnamed

object StringQuoter {
  fun quoteIfNeeded(value: String): String {
    val needsQuote = "\",()".any { c -> c in value } || value.trim().length != value.length

    // Backslashes are escaped before quotes; for example, a"b becomes "a\"b".
    val replaceWith = if (needsQuote) {
      "\"${value.replace("\\", "\\\\").replace("\"", "\\\"")}\""
    } else value

    return replaceWith
  }
}
