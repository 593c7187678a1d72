/*
 * Declares the shape of one decoded master payload, letting kotlinx.serialization build a single
 * immutable object from its profile, search, rating, call, date and verification sections.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is required because none has a default, and the Kotlin name videoGroupTalk is
 * read from the key video_group_call.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.MasterResponse")
data class MasterResponse(
    val profile: ProfileMasterResponse,
    @SerialName("search_condition") val searchCondition: SearchConditionMasterResponse,
    @SerialName("desired_profile") val desiredProfile: DesiredProfileMasterResponse,
    @SerialName("user_rating_items") val userRatingItems: List<UserRatingSelectionMasterResponse>,
    @SerialName("video_group_call") val videoGroupTalk: VideoGroupCall,
    @SerialName("shot_date") val shotDate: ShotDateMasterResponse,
    @SerialName("ic_chip_verification") val icChipVerification: IcChipVerificationMasterResponse
)
