/*
 * Exposes, through a companion factory, a NavDirections for the action_to_next action, which
 * carries no arguments.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.securitycodeinputscreen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.garrator.android.pairs.ic_chip_verification.R

class SecurityCodeInputFragmentDirections {
  companion object {
    public fun navigateToNext(): NavDirections = ActionOnlyNavDirections(R.id.action_to_next)
  }
}
