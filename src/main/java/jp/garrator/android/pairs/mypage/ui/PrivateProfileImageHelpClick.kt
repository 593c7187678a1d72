/*
 * Stateless handler forwarding each click to the view model's help action.
 */
package jp.garrator.android.pairs.mypage.ui

internal class PrivateProfileImageHelpClick(
  private val viewModel: MyPageViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.onHelpClicked()
  }
}
