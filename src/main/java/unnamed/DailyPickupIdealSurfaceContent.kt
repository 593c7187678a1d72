/*
 * Wraps the shared form lambda from CommunityDailyPickupIdealSingletons in a material3 Surface
 * with default parameters.
 */
package unnamed

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object DailyPickupIdealSurfaceContent {
    @Composable
    fun drawSurface() {
        val formContent = CommunityDailyPickupIdealSingletons.form
        Surface(
            content = formContent,
        )
    }
}
