/*
 * Builds the argument-free navigation action that targets R.id.action_create.
 */
package jp.garrator.android.pairs.mypage.ui.community

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.R

internal class CommunityNavigationActions {
  companion object {
    public fun createDefaultAction(): NavDirections = ActionOnlyNavDirections(R.id.action_create)
  }
}
