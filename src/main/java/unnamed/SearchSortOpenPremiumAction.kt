/*
 * Singleton sort action whose equals accepts any instance of its type, with a fixed hash code and
 * string for comparisons and logs.
 */
package unnamed

object SearchSortOpenPremiumAction : SearchSortTypeAction {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchSortOpenPremiumAction) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return 1931917395
    }

    override fun toString(): String {
        return "SearchSortTypeActionOpenPremiumLp"
    }
}
