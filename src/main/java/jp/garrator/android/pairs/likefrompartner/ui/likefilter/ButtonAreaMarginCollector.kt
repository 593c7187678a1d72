/*
 * Moves the button-area Compose view by using each emitted Int as its ConstraintLayout top margin;
 * reassigning layoutParams makes the view lay itself out again.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.flow.FlowCollector

internal class ButtonAreaMarginCollector(
    private val dialog: LikeFilterBottomSheetDialog,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        dialog.requireBinding.buttonAreaComposeView.apply {
            val params = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = value
            }
            layoutParams = params
        }
    }
}
