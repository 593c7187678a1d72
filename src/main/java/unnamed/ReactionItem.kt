/*
 * One reaction that the group talk's animation shows: the reaction and its sender's icon, the
 * sender's image Uri, or the sender's nickname where the call only knows the name (the animation
 * hands it to the image loader as given).
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction

data class ReactionItem(
    val reaction: GroupTalkReaction,
    val userIcon: Any,
) {
    companion object {
        fun of(reaction: GroupTalkReaction, userIcon: Uri) = ReactionItem(reaction, userIcon)

        fun create(reaction: GroupTalkReaction, userIcon: Uri) = ReactionItem(reaction, userIcon)

        fun create(reaction: GroupTalkReaction, nickname: String) = ReactionItem(reaction, nickname)
    }
}
