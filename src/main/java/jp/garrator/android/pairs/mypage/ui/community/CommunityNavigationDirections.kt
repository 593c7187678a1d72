/*
 * Builds the navigation action that opens the pinned-community content editor. Its Bundle keys
 * match those that PinnedCommunityEditContentArgs reads back.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.R

internal class CommunityNavigationDirections private constructor() {
  /**
   * Private, so callers can create it only through the companion create function. Callers receive
   * it typed as NavDirections.
   */
  private class ActionSelectCommunityToEditContent(
    private val communityId: Long,
    private val pinnedCommunityId: Long,
    private val comment: String?,
    private val photoUrl: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.action_select_community_to_edit_content

    /**
     * Builds a new Bundle on every access and always puts all four keys, nulls included. This
     * keeps PinnedCommunityEditContentArgs.fromBundle from throwing on a missing key.
     */
    override val arguments: Bundle
      get() {
        @Suppress("DEPRECATION", "WARNING_ON_DELEGATION") val __result = Bundle()
        __result.putLong("pinnedCommunityId", this.pinnedCommunityId)
        __result.putLong("communityId", this.communityId)
        __result.putString("comment", this.comment)
        __result.putString("photoUrl", this.photoUrl)
        return __result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSelectCommunityToEditContent) return false
      if (this.communityId != other.communityId) return false
      if (this.pinnedCommunityId != other.pinnedCommunityId) return false
      if (this.comment != other.comment) return false
      if (this.photoUrl != other.photoUrl) return false
      return true
    }

    override fun hashCode(): Int {
      // Hashes communityId first, following the constructor order. Equal instances still hash
      // alike because equals checks the same four fields.
      var _result = this.communityId.hashCode()
      _result = 31 * _result + (this.pinnedCommunityId.hashCode())
      _result = 31 * _result + (this.comment?.hashCode() ?: 0)
      _result = 31 * _result + (this.photoUrl?.hashCode() ?: 0)
      return _result
    }

    override fun toString(): String {
      return ("ActionSelectCommunityToEditContent" + "(" + "communityId=" + communityId + ", " +
          "pinnedCommunityId=" + pinnedCommunityId + ", " + "comment=" + comment + ", " +
          "photoUrl=" + photoUrl + ")")
    }
  }

  public companion object {
    /**
     * @return ActionSelectCommunityToEditContent
     */
    public fun create(
      communityId: Long,
      pinnedCommunityId: Long = -1,
      comment: String? = null,
      photoUrl: String? = null,
    ): NavDirections = ActionSelectCommunityToEditContent(communityId, pinnedCommunityId, comment,
        photoUrl)
  }
}
