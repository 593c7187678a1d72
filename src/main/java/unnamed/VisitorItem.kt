/*
 * Wraps one VisitorGridModel as a list item whose equality, hash and text form all delegate to
 * that state, so two items match exactly when their states match.
 */
package unnamed

class VisitorItem(
    val state: VisitorGridModel,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitorItem) return false

        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        return result
    }

    override fun toString(): String {
        return "VisitorItem(state=$state)"
    }


}
