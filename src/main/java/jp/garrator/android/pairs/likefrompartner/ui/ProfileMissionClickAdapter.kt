/*
 * Turns a plain (Int) -> Unit click callback into a call to the view model's onClickProfileMission
 * with the tapped index.
 */
package jp.garrator.android.pairs.likefrompartner.ui

internal class ProfileMissionClickAdapter(
  private val viewModel: LikeFromPartnerViewModel
) : (Int) -> Unit {

  // The Job returned by onClickProfileMission is dropped.
  override fun invoke(index: Int) {
    viewModel.onClickProfileMission(index)
  }
}
