/*
 * Serializable response whose JSON results array becomes the category list, which is mapped into
 * the domain ViolationMaster model; equality, hash and string form depend on the categories alone.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserViolationMasterResponse(
    @SerialName(value = "results")
    private val categories: List<UserViolationCategoryMasterResponse>
) {
    /**
     * Maps each category with toModel in order, so an empty results list gives an empty domain
     * list.
     */
    fun toDomain() = ViolationMaster(categories = categories.map { it.toModel() })

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserViolationMasterResponse) return false

        if (categories != other.categories) return false

        return true
    }

    override fun hashCode(): Int {
        return categories.hashCode()
    }

    override fun toString(): String {
        return "UserViolationMasterResponse(categories=$categories)"
    }
}
