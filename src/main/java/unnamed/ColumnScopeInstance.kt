/*
 * A stateless ButtonScope implementation that turns each layout request into a modifier element
 * and chains it onto the receiver with then.
 */
package unnamed

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.WithAlignmentLineElement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline

internal object ColumnScopeInstance : ButtonScope {
  override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
    // Zero, negative and NaN weights all fail this check (NaN > 0 is false) and throw
    // IllegalArgumentException; an infinite weight passes and is capped at Float.MAX_VALUE below.
    require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
    return then(
        LayoutWeightElement(
            weight = weight.coerceAtMost(Float.MAX_VALUE),
            fill = fill
        )
    )
  }

  override fun Modifier.align(alignment: Alignment.Vertical): Modifier =
      then(VerticalAlignElement(alignment))

  override fun Modifier.alignBy(alignmentLine: AlignmentLine): Modifier =
      then(WithAlignmentLineElement(alignmentLine))

  /**
   * Delegates to alignBy with FirstBaseline, so it adds exactly the same element as that call.
   */
  override fun Modifier.matchParentSize(): Modifier = alignBy(FirstBaseline)
}
