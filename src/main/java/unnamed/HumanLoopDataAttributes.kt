/*
 * Holds an optional list of content filter types with value semantics: equality, hash code and
 * string form all derive from that one list.
 */
package unnamed

class HumanLoopDataAttributes {
    val contentClassifiers: List<ContentFilterType>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as HumanLoopDataAttributes
        return contentClassifiers == other.contentClassifiers
    }

    override fun hashCode(): Int = contentClassifiers?.hashCode() ?: 0

    override fun toString(): String = "HumanLoopDataAttributes(contentClassifiers=$contentClassifiers)"

    companion object
}
