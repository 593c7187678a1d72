/*
 * Provides a standalone ColumnScope whose weight and align extensions append foundation's layout
 * weight and horizontal alignment elements to the receiver modifier.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object LayoutScopeImpl : ColumnScope {
    override fun Modifier.weight(
        weight: Float,
        fill: Boolean,
    ): Modifier {
        // Zero, negative and NaN weights fail here, since NaN > 0 is false; infinity passes and is
        // then capped to Float.MAX_VALUE.
        require(weight > 0.0f) { "invalid weight $weight; must be greater than zero" }
        return this.then(
            LayoutWeightElement(
                weight = weight.coerceAtMost(Float.MAX_VALUE),
                fill = fill
            )
        )
    }

    override fun Modifier.align(alignment: Alignment.Horizontal): Modifier {
        return this.then(HorizontalAlignElement(alignment))
    }
}
