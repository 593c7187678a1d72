/*
 * Deserialized list of room members, mapped one to one and in order into GroupTalkMember
 * summaries.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import kotlinx.serialization.Serializable

@Serializable
data class RoomMemberListResponse(
    val members: List<RoomMemberResponse>
) {

    fun toMemberSummaries(): List<GroupTalkMember.Summary> = this.members.map { it.toSummary() }
}
