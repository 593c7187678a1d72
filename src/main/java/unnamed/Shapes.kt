/*
 * Small and medium shapes default to 4 dp rounding; large defaults to 0 dp.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

data class Shapes(
    val small: Shape = RoundedCornerShape(DpUnits.dp(4)),
    val medium: Shape = RoundedCornerShape(DpUnits.dp(4)),
    val large: Shape = RoundedCornerShape(DpUnits.dp(0)),
)
