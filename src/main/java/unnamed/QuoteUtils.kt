/*
 * Removes at most one leading and one trailing double quote, each checked independently.
 */
package unnamed

fun removeQuotes(str: String): String {
    return str.trimQuotes()
}

private fun String.trimQuotes(): String {
    return removePrefix("\"").removeSuffix("\"")
}
