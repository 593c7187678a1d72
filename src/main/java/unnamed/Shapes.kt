/*
 * Small and medium shapes default to 4 dp rounding; large defaults to 0 dp.
 */
package unnamed

data class Shapes(
    val small: Shape = RoundedDialogShapes.roundedCornerShape(DpUnits.dp(4)),
    val medium: Shape = RoundedDialogShapes.roundedCornerShape(DpUnits.dp(4)),
    val large: Shape = RoundedDialogShapes.roundedCornerShape(DpUnits.dp(0)),
)
