/*
 * Centers the element horizontally in the parent and pins its top to the parent's top. No bottom
 * link or size is set here.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
