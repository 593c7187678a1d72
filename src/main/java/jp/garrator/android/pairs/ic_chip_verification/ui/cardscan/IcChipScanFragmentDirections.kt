/*
 * Builds navigation directions from the card scan screen: one action passes an error type string
 * to the error screen, and one action with no arguments goes to the result screen. Callers can
 * only use the companion factories, because the class that carries the argument is private.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.cardscan

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.garrator.android.pairs.ic_chip_verification.R

class IcChipScanFragmentDirections {
  private data class ActionIcChipVerificationCardScanFragmentToIcChipVerificationErrorFragment(
    public val errorType: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_icChipVerificationCardScanFragment_to_icChipVerificationErrorFragment

    /**
     * Each read builds a new Bundle that holds errorType under the key "errorType".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("errorType", this.errorType)
        return result
      }
  }

  companion object {
    public
        fun actionToErrorFragment(errorType: String): NavDirections = ActionIcChipVerificationCardScanFragmentToIcChipVerificationErrorFragment(errorType)

    public fun actionToResult(): NavDirections = ActionOnlyNavDirections(R.id.action_to_result)
  }
}
