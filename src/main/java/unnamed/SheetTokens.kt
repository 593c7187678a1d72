/*
 * Collects Material 3 color-scheme keys, shape keys and dp sizes for sheet styling; the private
 * entries cannot be read outside this object.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.ui.unit.dp

object SheetInternal {
    val containerColor = ColorSchemeKeyTokens.Surface
    /**
     * Extra-large corners on the top edge only, so the sheet's bottom stays square.
     */
    val containerShape = ShapeKeyTokens.CornerExtraLargeTop
    private val MaskedRevealTint = ColorSchemeKeyTokens.SurfaceTint
    val MaskedRevealTextColor = ColorSchemeKeyTokens.OnSurfaceVariant
    val MaskedRevealTextPadding = 4.dp
    val BottomSheetDragHandleVerticalPadding = 32.dp
    private val PreferencesTransition = ShapeKeyTokens.CornerNone
    val PreferencesHeight = Spacing.hairline
    private val BottomSheetOutSpacing = Spacing.hairline
}
