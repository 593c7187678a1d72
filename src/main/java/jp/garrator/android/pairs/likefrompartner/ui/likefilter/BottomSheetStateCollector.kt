/*
 * Turns one-off LikeFilterEvent values into sheet commands: ExpandBottomSheet sets the behavior to
 * STATE_EXPANDED through requireBottomSheetState, so it only works while the dialog's view exists.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector

internal class BottomSheetStateCollector(
    private val dialog: LikeFilterBottomSheetDialog
) : FlowCollector<LikeFilterEvent> {
    override suspend fun emit(value: LikeFilterEvent) {
        with(dialog) {
            when (value) {
                LikeFilterEvent.ExpandBottomSheet -> {
                    requireBottomSheetState.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
