/*
 * Turns one-off LikeFilterUiEvent values into sheet commands: Expand sets the behavior to
 * STATE_EXPANDED through requireBottomSheetState, so it only works while the dialog's view exists.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector

internal class BottomSheetStateCollector(
    private val dialog: LikeFilterBottomSheetDialog
) : FlowCollector<LikeFilterUiEvent> {
    override suspend fun emit(value: LikeFilterUiEvent) {
        with(dialog) {
            when (value) {
                LikeFilterUiEvent.Expand -> {
                    requireBottomSheetState.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
