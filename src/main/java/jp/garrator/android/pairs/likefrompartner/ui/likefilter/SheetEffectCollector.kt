/*
 * Maps each LikeFilterUiState onto the sheet: loading collapses it to a fixed peek height, an
 * ideal state expands it, and unavailable or error states dismiss the dialog.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DimensionUtils
import unnamed.expandBottomSheet
import unnamed.toPixels

internal class SheetEffectCollector(
    private val dialog: LikeFilterBottomSheetDialog,
    private val behavior: BottomSheetBehavior<*>
) : FlowCollector<LikeFilterUiState> {

    override suspend fun emit(value: LikeFilterUiState): Unit = with(dialog) {
        when (value) {
            LikeFilterUiState.LoadingState -> {
                // loadingPeekHeight is rounded to an Int, then converted with toPixels for the
                // current context; passing true animates the peek change.
                val peekHeight = DimensionUtils.roundToInt(loadingPeekHeight)
                behavior.setPeekHeight(peekHeight.toPixels(requireContext()).toInt(), true)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            is LikeFilterUiState.IdealState -> expandBottomSheet()
            LikeFilterUiState.UnavailableState,
            LikeFilterUiState.ErrorState,
            -> dismiss()
        }
    }
}
