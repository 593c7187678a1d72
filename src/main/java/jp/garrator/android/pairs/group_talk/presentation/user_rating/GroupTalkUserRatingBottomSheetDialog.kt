/*
 * Builds the group talk user rating bottom sheet as a Compose view that renders the view model's
 * uiState through screen, passing initialize along as a callback. The view model comes lazily from
 * the injected factory, so injection must finish before viewModel is first read.
 */
package jp.garrator.android.pairs.group_talk.presentation.user_rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import javax.inject.Inject
import unnamed.InjectedBottomSheet
import unnamed.PairsThemeV3
import unnamed.ViewModelFactory

class GroupTalkUserRatingBottomSheetDialog : InjectedBottomSheet() {

  @Inject
  lateinit var factory: ViewModelFactory<GroupTalkUserRatingViewModel>

  private val viewModel: GroupTalkUserRatingViewModel by viewModels { factory }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).apply {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
      PairsThemeV3.ApplyTheme {
        GroupTalkUserRatingScreen(viewModel.uiState, viewModel::initialize)
      }
    }
    // Starts loading every time the view is created; the store begins at Empty, so the sheet shows
    // Loading until results arrive.
    viewModel.initialize()
  }
}
