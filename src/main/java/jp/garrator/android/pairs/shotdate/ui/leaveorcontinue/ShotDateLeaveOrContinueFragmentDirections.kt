/*
 * Builds the navigation action that leaves this screen for matching, packing the matching UI data
 * into a Bundle under the key "matching_ui_data". Callers reach the action only through
 * exitToMatching, which returns the private action typed as BundleArgs.
 */
package jp.garrator.android.pairs.shotdate.ui.leaveorcontinue

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.ui.matching.ShotDateMatchingUiData
import unnamed.ActionIds
import unnamed.BundleArgs

class ShotDateLeaveOrContinueFragmentDirections private constructor() {
  private data class ActionFromLeaveOrContinueExitToMatching(
    public val matchingUiData: ShotDateMatchingUiData
  ) : BundleArgs {
    public override val code: Int = ActionIds.action_from_leave_or_continue_exit_to_matching

    public override fun toBundle(): Bundle {
      val result = Bundle()
      // The way of storing the data is chosen by a runtime type check. Parcelable wins,
      // Serializable is the fallback, and any other type throws when the bundle is built, not when
      // the action is created.
      if (Parcelable::class.java.isAssignableFrom(ShotDateMatchingUiData::class.java)) {
        result.putParcelable("matching_ui_data", this.matchingUiData as Parcelable)
      } else
          if (Serializable::class.java.isAssignableFrom(ShotDateMatchingUiData::class.java)) {
        result.putSerializable("matching_ui_data", this.matchingUiData as Serializable)
      } else {
        throw UnsupportedOperationException("${ShotDateMatchingUiData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public companion object {
    public fun exitToMatching(matchingUiData: ShotDateMatchingUiData): BundleArgs =
        ActionFromLeaveOrContinueExitToMatching(matchingUiData)
  }
}
