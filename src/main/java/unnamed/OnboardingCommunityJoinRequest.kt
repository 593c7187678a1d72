/*
 * Serializable request body carrying the ids of the communities to join under the JSON key
 * community_ids; equality and hashing follow the list contents.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class OnboardingCommunityJoinRequest(
    @SerialName(value = "community_ids")
    private val communityIds: List<Long>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingCommunityJoinRequest) return false

        // List equality goes element by element, so both duplicates and order count.
        if (communityIds != other.communityIds) return false

        return true
    }

    override fun hashCode(): Int {
        return communityIds.hashCode()
    }

    override fun toString(): String {
        return "OnboardingCommunityJoinRequest(communityIds=$communityIds)"
    }
}
