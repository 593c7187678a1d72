/*
 * Collects fixed label design tokens as Material 3 color-scheme and shape keys plus Dp sizes. Only
 * primaryColor, surfaceVariantColor and containerElevation are visible outside the object.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object LabelTokens {
    public val primaryColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Primary

    private val containerHeight: Dp = 4.0.dp

    private val cornerNoneShape: ShapeKeyTokens = ShapeKeyTokens.CornerNone

    private val tertiaryContainerColor: ColorSchemeKeyTokens =
        ColorSchemeKeyTokens.TertiaryContainer

    /**
     * This copies primaryColor, which is declared earlier and so is already initialized here;
     * cornerNoneShapeAlias relies on the same order.
     */
    private val primaryColorAlias: ColorSchemeKeyTokens = primaryColor

    private val tertiaryColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Tertiary

    private val primaryContainerColor: ColorSchemeKeyTokens =
        ColorSchemeKeyTokens.PrimaryContainer

    public val surfaceVariantColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.SurfaceVariant

    public val containerElevation: Dp = 4.0.dp

    private val cornerNoneShapeAlias: ShapeKeyTokens = cornerNoneShape
}
