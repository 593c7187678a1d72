/*
 * Holds an optional paging token, and toString prints ListLexiconsRequest(nextToken=null) when the
 * token is absent.
 */
package unnamed

data class ListLexiconsRequest(val nextToken: String? = null) {
    override fun toString(): String =
        buildString {
            append("ListLexiconsRequest(")
            append("nextToken=$nextToken")
            append(")")
        }
}
