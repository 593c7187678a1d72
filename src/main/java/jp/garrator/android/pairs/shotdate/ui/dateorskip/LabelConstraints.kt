/*
 * Centers the label horizontally and keeps its bottom 12dp above the parent's bottom.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object LabelConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom, 12.dp)
        }
    }
}
