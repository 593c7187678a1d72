/*
 * A room action whose reduce returns the state from withReactionInfo for the held reaction info.
 * Equality and hashCode depend only on reactionInfo, so two actions with equal info compare equal
 * and hash alike.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo

/**
 * リアクションを更新するアクション。
 */
public class UpdateReactionAction(private val reactionInfo: GroupTalkReactionInfo) :
  TalkAction.RoomAction() {
  override fun reduce(state: AppState): AppState {
    return state.withReactionInfo(reactionInfo)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateReactionAction) return false
    if (reactionInfo != other.reactionInfo) return false
    return true
  }

  override fun hashCode(): Int {
    return reactionInfo.hashCode()
  }

  /**
   * The text reads UpdateReaction, without the Action suffix of the class name.
   */
  override fun toString(): String {
    return "UpdateReaction(reactionInfo=$reactionInfo)"
  }
}
