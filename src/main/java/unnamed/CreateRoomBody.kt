/*
 * Request body of a new group talk room (POST group_call/room): its subject, capacity, whether men
 * and women are to be even, its start (the device zone's offset, no UTC shift; null starts now) and
 * the entrance conditions for members of the user's own gender and of the other.
 */
package unnamed

import java.time.OffsetDateTime
import java.time.ZoneId
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoom
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateRoomBody(
    val subject: String,
    val capacity: Int,
    @SerialName("is_even") val isEven: Boolean,
    @SerialName("start_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val startAt: OffsetDateTime?,
    val condition: Condition,
) {
    constructor(room: GroupTalkCreateRoom, conditionForSameGender: SearchCondition, conditionForOtherGender: SearchCondition) : this(
        subject = room.roomName,
        capacity = room.memberCapacity,
        isEven = room.isEven,
        startAt = room.startAt?.atZone(ZoneId.systemDefault())?.toOffsetDateTime(),
        condition = Condition(
            GroupTalkEntranceConditionRequestBody.fromCondition(conditionForSameGender),
            GroupTalkEntranceConditionRequestBody.fromCondition(conditionForOtherGender),
        ),
    )

    @Serializable
    data class Condition(
        @SerialName("same_gender") val sameGender: GroupTalkEntranceConditionRequestBody,
        @SerialName("other_gender") val otherGender: GroupTalkEntranceConditionRequestBody,
    )
}
