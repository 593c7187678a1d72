/*
 * Centers the element horizontally and pins its bottom to the parent's bottom. No top link or size
 * is set here.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.constraintlayout.compose.ConstrainScope

internal object FillWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
