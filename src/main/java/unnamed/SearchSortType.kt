/*
 * Value type for one search sort option with id, display name, selection state and a premium-only
 * flag; equality and hashing cover all four fields, so toggling isSelected yields an unequal
 * object.
 */
package unnamed

class SearchSortType(
    val id: Long,
    val name: String,
    val isSelected: Boolean,
    val isPremiumOnly: Boolean
) {

    /**
     * Combines the fields with the 31-multiplier chain, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isPremiumOnly.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchSortType) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false
        if (isPremiumOnly != other.isPremiumOnly) return false

        return true
    }

    override fun toString(): String {
        return "SearchSortTypeType(id=$id, name=$name, isSelected=$isSelected, isPremiumOnly=$isPremiumOnly)"
    }
}
