/*
 * Reads a partner profile from JSON and turns it into a RestrictedPartner, looking up the
 * residence name in the MatchingMaster and filling in defaults for any optional fields that are
 * absent.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.value.LastLoginState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RestrictedPartnerResponse(
    @SerialName("residence_state_id") val residenceStateId: Long,
    @SerialName("age") val age: Int,
    @SerialName("images") val images: List<ImageResponse> = listOf(),
    @SerialName("is_new") val isNew: Boolean,
    @SerialName("commit_membership_status") val commitMembershipStatus: Int? = null,
    @SerialName("real_mind_match_count") val realMindMatchCount: Int? = null,
    @SerialName("last_login_id") val lastLoginId: Long,
) {
    fun toRestrictedPartner(master: MatchingMaster): RestrictedPartner {
        // Images come out in ascending order of their sort value.
        val images = this.images.map { it.toImage() }.sortedWith(ImageSortComparator())
        // first throws NoSuchElementException when no residence state in the master has this id.
        val residenceState: ProfileResidenceStateMaster =
            master.profile.residenceState.first { it.id == residenceStateId }

        // A missing realMindMatchCount becomes 0, and a missing commit status becomes false.
        return RestrictedPartner(
            images = images,
            age = age,
            residence = residenceState.name,
            lastLoginState = LastLoginState.fromId(lastLoginId),
            isNew = isNew,
            realMindMatchCount = realMindMatchCount ?: 0,
            isCommittedOptionEnabled = commitMembershipStatus?.toBool() ?: false,
        )
    }
}
