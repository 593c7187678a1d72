/*
 * Models desired-profile entries in two shapes, one for the current user and one for a partner,
 * and maps each to its domain entity. The SerialName values on the sealed parent and its
 * subclasses act as type tags for kotlinx polymorphic serialization. The SerialName values on
 * fields map snake_case JSON keys onto the camelCase properties.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileResponse")
sealed class DesiredProfileResponse {

    @Serializable
    @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileResponse.Me")
    data class Me(
        val id: Long,
        val comment: String,
        @SerialName("group_id")
        val groupId: Long,
        val data: DesiredProfileDataResponse.Me,
        @SerialName("review_status")
        val reviewStatus: Int
    ) : DesiredProfileResponse() {
        /**
         * Wraps the id and group id in their typed holders and fills both string slots with empty
         * strings. It converts the nested data and maps the raw integer review status through
         * ReviewStatus.fromValue.
         */
        fun toMeDesiredProfile() = MeDesiredProfile(
            CoreDesiredProfileType.Id(id),
            comment,
            GroupId(groupId),
            "",
            "",
            data.toDesiredProfileData(),
            ReviewStatus.findById(reviewStatus)
        )
    }

    @Serializable
    @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileResponse.Partner")
    data class Partner(
        val id: Long,
        val comment: String,
        @SerialName("group_id")
        val groupId: Long,
        val data: DesiredProfileDataResponse.Partner,
        @SerialName("is_fit")
        val isFit: Int
    ) : DesiredProfileResponse() {
        /**
         * Works like the Me mapping, except that the integer is_fit goes through toBoolean where
         * Me passes a review status.
         */
        fun toPartnerDesiredProfile() = PartnerDesiredProfile(
            CoreDesiredProfileType.Id(id),
            comment,
            GroupId(groupId),
            "",
            "",
            data.toDesiredProfileData(),
            isFit.toBoolean()
        )
    }
}
