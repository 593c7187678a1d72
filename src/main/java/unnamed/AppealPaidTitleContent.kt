/*
 * Renders a title string as Text, colored plum and styled by the shared typography's base token;
 * the AnimatedContentScope receiver only limits where it may be called.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object AppealPaidTitleContent {
    @Composable
    fun AnimatedContentScope.drawTitle(title: String) {
        val style = AppTypography.shared.styleFor(AppTypography.baseToken).textStyle()
        Text(
            text = title,
            color = ColorPalette.plum,
            style = style,
        )
    }
}
