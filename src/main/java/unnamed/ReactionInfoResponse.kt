/*
 * Decodes reaction info with kotlinx.serialization and converts it into
 * GroupTalkUnsavedReactionInfo, mapping each list element-wise in order.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkUnsavedReactionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReactionInfoResponse(
    private val effects: List<ReactionItem2>,
    private val default: List<ReactionItem2>,
    @SerialName("paid_status")
    private val paidStatus: ReactionStatusResponse?
) {
    fun toReactionInfo(): GroupTalkUnsavedReactionInfo {
        // The paid flag is true whenever paid_status is non-null; its contents are discarded.
        return GroupTalkUnsavedReactionInfo(
            effects.map { it.toUnsavedReaction() },
            default.map { it.toUnsavedReaction() },
            paidStatus != null
        )
    }
}
