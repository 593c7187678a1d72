/*
 * Decodes an update-talk response holding a single start_now flag and turns it into a
 * GroupTalkUpdatedTalk for a given talk.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "jp.garrator.android.pairs.group_talk.infrastructure.api.response.UpdateTalkResponse")
data class UpdateTalkResponse(
    @SerialName(value = "start_now") val startNow: Boolean,
) {

    /**
     * The talk ID is not part of the payload, so the caller supplies it.
     */
    fun toRequest(talkId: GroupTalkRoom.ID): GroupTalkUpdatedTalk {
        return GroupTalkUpdatedTalk(
            talkId = talkId,
            startNow = startNow,
        )
    }
}
