/*
 * Holds a shared composable lambda that renders an animated-content title by delegating to
 * AppealPaidTitleContent.drawTitle.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

internal object AppealPaidScreenSingletons {
    val `appealTitle`: @Composable AnimatedContentScope.(String) -> Unit = { title: String ->
        with(AppealPaidTitleContent) { drawTitle(title) }
    }
}
