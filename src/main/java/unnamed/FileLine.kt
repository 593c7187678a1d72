/*
 * Pairs a line number with that line's text as a value.
 */
package unnamed

data class FileLine(
    val lineNumber: Int,
    val content: String
)
