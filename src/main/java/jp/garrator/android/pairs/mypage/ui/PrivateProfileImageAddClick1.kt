/*
 * Forwards a click to the view model's shared add-or-change image action.
 */
package jp.garrator.android.pairs.mypage.ui

internal class PrivateProfileImageAddClick(
  private val viewModel: MyPageViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.onAddOrChangePrivateProfileImageClicked()
  }
}
