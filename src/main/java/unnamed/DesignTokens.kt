/*
 * Groups Material 3 color and shape key tokens with two dimension values; only containerColor,
 * spacing4 and minimumSize are public.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens

object DesignTokens {
    val containerColor = ColorSchemeKeyTokens.Primary
    /**
     * Aliases containerColor, so both refer to ColorSchemeKeyTokens.Primary.
     */
    private val primaryColor = containerColor
    private val primaryContainerColor = ColorSchemeKeyTokens.PrimaryContainer
    private val tertiaryColor = ColorSchemeKeyTokens.Tertiary
    private val tertiaryContainerColor = ColorSchemeKeyTokens.TertiaryContainer
    private val cornerShape = ShapeKeyTokens.CornerNone

    val spacing4 = DimensionUnit.of(4.0f)
    val minimumSize = DimensionUnit.of(48.0f)
}
