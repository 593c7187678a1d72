/*
 * Derives minimum heights for prompt items from the current body font size, so the boxes grow with
 * the user's font scale. Both getters are composable because they read the typography and density
 * locals.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

object PromptProperties {
    @JvmStatic
    val promptItemMinHeight: Dp
        @Composable
        get() {
            val textStyle = AppTypography.current.body
            val size = textStyle.fontSize
            // The item height is ten times the body font size, converted through the current
            // density; for example, a 14sp body at font scale 1 gives 140dp.
            val scaled = size * 10
            return with(LocalDensity.current) { scaled.toDp() }
        }

    @JvmStatic
    val promptAnswerBoxMinHeight: Dp
        @Composable
        get() {
            val textStyle = AppTypography.current.body
            val size = textStyle.fontSize
            // The answer box is half the item height: five times the body size, so a 14sp body at
            // font scale 1 gives 70dp.
            val scaled = size * 5
            return with(LocalDensity.current) { scaled.toDp() }
        }
}
