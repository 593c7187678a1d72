/*
 * Spans the card across the parent's width in a 3:4 shape, placed 24dp below the image and 24dp
 * above the label.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CardConstraints(
    private val imageRef: ConstrainedLayoutReference,
    private val labelRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    fun applyCardConstraints(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(imageRef.bottom, 24.dp)
            bottom.linkTo(labelRef.top, 24.dp)
            width = Dimension.fillToConstraints
            // Height follows from the filled width at a width:height ratio of 3:4. For example,
            // 300px wide gives 400px tall.
            height = Dimension.ratio("3:4")
        }
    }

    override fun invoke(constrainAs: ConstrainScope) {
        applyCardConstraints(constrainAs)
    }
}
