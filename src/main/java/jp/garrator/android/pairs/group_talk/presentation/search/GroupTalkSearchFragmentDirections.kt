/*
 * Builds the navigation action from the search screen to the search settings screen. The action
 * carries the optional search condition and packs it into a Bundle under the key "condition".
 */
package jp.garrator.android.pairs.group_talk.presentation.search

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkSearchCondition
import jp.garrator.android.pairs.group_talk.R
import unnamed.BundleArgs

internal class GroupTalkSearchFragmentDirections private constructor() {
  /**
   * A data class, so two actions with equal conditions compare as equal.
   */
  private data class ActionGroupTalkSearchResultToSearchSetting(
    public val condition: GroupTalkSearchCondition? = null,
  ) : BundleArgs {
    override val code: Int = R.id.action_to_search_setting

    override fun toBundle(): Bundle {
      val result = Bundle()
      // Checked at runtime: Parcelable takes priority over Serializable. If the type is neither,
      // the bundle is returned empty. A null condition is stored as null under the key.
      if (Parcelable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java)) {
        result.putParcelable("condition", condition)
      } else if (Serializable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java)) {
        result.putSerializable("condition", condition as Serializable?)
      }
      return result
    }
  }

  public companion object {
    /**
     * The only way to create the action, because the enclosing class has a private constructor.
     */
    public fun actionToSearchSetting(condition: GroupTalkSearchCondition?): BundleArgs =
        ActionGroupTalkSearchResultToSearchSetting(condition)
  }
}
