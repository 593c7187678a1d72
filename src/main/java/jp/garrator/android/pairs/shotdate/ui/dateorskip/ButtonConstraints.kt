/*
 * Places the button between the parent's top and the card's top, capped at the percent width, as a
 * ConstrainScope block.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeastWrapContent
import androidx.constraintlayout.compose.atMost

internal class ButtonConstraints(
    private val cardRef: ConstrainedLayoutReference,
    private val percent: Dp
) : (ConstrainScope) -> Unit {

    fun applyButtonConstraints(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // verticalBias 0 pins the button to the top of the space from parent top plus 88dp
            // down to card top minus 12dp. The horizontal bias stays at its default, which centers
            // it.
            linkTo(
                start = parent.start,
                top = parent.top,
                end = parent.end,
                bottom = cardRef.top,
                topMargin = 88.dp,
                bottomMargin = 12.dp,
                verticalBias = 0.0f
            )
            // Fills the width between the parent edges up to percent. For example, 360dp of space
            // and percent 280dp give 280dp.
            width = Dimension.fillToConstraints.atMost(percent)
            height = Dimension.fillToConstraints.atLeastWrapContent
        }
    }

    override fun invoke(constrainAs: ConstrainScope) {
        applyButtonConstraints(constrainAs)
    }
}
