/*
 * Padding presets for legacy components: 10.dp by default, 4.dp narrow.
 */
package jp.garrator.android.pairs.visitor.ui.component.legacy

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal enum class LegacyPaddingMode(val verticalPadding: Dp) {
    Default(10.dp),
    Narrow(4.dp)
}
