/*
 * Request body that carries separate entrance conditions for the same gender and for the different
 * gender, serialized under the same_gender and diff_gender keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "jp.garrator.android.pairs.group_talk.infrastructure.api.request.RoomEntranceRestrictionBody")
internal data class RoomEntranceRestrictionBody(
    @SerialName(value = "same_gender")
    val sameGender: GroupTalkEntranceConditionRequestBody,

    @SerialName(value = "diff_gender")
    val diffGender: GroupTalkEntranceConditionRequestBody,
)
