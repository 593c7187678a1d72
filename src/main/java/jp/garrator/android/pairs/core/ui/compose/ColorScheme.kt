/*
 * Default colours of this package's components: the pager indicator's selected and unselected
 * dots.
 */
package jp.garrator.android.pairs.core.ui.compose

import androidx.compose.ui.graphics.Color
import unnamed.ColorPalette

internal object ColorScheme {
    val indicatorSelected: Color = ColorPalette.tealMain
    val indicatorUnselected: Color = ColorPalette.gray300
}
