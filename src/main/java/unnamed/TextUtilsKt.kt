/*
 * Small string helpers for splitting, digit filtering and line-break removal.
 */
package unnamed

fun String.splitKeepingDelimiter(delimiter: String): List<String> =
    split(delimiter).foldIndexed(mutableListOf<String>()) { index, acc, s ->
        if (index != 0) {
            acc += delimiter
        }
        // Empty pieces are dropped, so "a,,b" split on "," gives a, ",", ",", b.
        if (s.isNotEmpty()) {
            acc += s
        }
        acc
    }

fun String.digitsOnly(): String = replace(Regex("\\D"), "")

fun String.removeLineBreaks() = replace("\n", "").replace("\r", "")
