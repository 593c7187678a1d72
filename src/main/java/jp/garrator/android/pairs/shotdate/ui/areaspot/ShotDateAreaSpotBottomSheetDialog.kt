/*
 * The sheet that changes the user's date area and spots, opened from the theme list with the area and spots chosen
 * now (ScreenArgs; only the spots when the list asks for them alone): ShotDateAreaSpotScreen on
 * ShotDateAreaSpotViewModel's state. Once the choice is saved it tells the theme list to load again (the fragment
 * result that ShotDateThemeListFragment listens for) and closes.
 */
package jp.garrator.android.pairs.shotdate.ui.areaspot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import kotlinx.coroutines.launch
import unnamed.PairsTheme
import unnamed.defaultThemeConfig

class ShotDateAreaSpotBottomSheetDialog : BottomSheetScreenFragment() {
    @Inject lateinit var factory: ShotDateAreaSpotViewModel.Factory

    private val viewModel: ShotDateAreaSpotViewModel by viewModels { factory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.uiState.collectAsState()
                PairsTheme(defaultThemeConfig()) {
                    ShotDateAreaSpotScreen(
                        uiState = state,
                        onClickReload = viewModel::retry,
                        onClickAreaItem = viewModel::selectArea,
                        onClickAreaNext = viewModel::proceedToSpot,
                        onClickSpotItem = viewModel::selectSpot,
                        onClickSpotBack = viewModel::reloadAreaState,
                        onClickSubmit = viewModel::submit,
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opened in full, as the check-in sheet is, so that the whole list of areas or spots shows.
        setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Both events (the area and its spots, or the spots alone) ask the list to load again.
                viewModel.eventFlow.collect {
                    setFragmentResult(
                        "RequestKeyShotDateAreaSpotUpdateBottomSheetDialog",
                        bundleOf("ResponseKeyShotDateAreaSpotUpdateBottomSheetDialogNeedsUpdate" to true),
                    )
                    dismiss()
                }
            }
        }
    }
}
