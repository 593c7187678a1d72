package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.os.Bundle
import unnamed.R
import unnamed.l92

/**
 * Builds the navigation action that leads to the in-review screen, carrying one Boolean under
 * "show_close_navigation" that defaults to true.
 */
public class ConfirmationDirections {
  public companion object {
    public fun toInReview(showCloseNavigation: Boolean = true): l92 =
        ToInReview(showCloseNavigation)
  }

  private data class ToInReview(
    public val showCloseNavigation: Boolean = true,
  ) : l92 {
    override val actionId: Int = R.id.to_inReview

    public override fun a(): Int = actionId

    public override fun b(): Bundle {
      val result = Bundle()
      // Always written, so the destination receives true even when the caller passes no argument.
      result.putBoolean("show_close_navigation", this.showCloseNavigation)
      return result
    }
  }
}
