/*
 * Triggers the same view model action as PrivateProfileImageAddClick; both clicks behave alike.
 */
package jp.garrator.android.pairs.mypage.ui

internal class PrivateProfileImageChangeClick(
  private val viewModel: MyPageViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.onAddOrChangePrivateProfileImageClicked()
  }
}
