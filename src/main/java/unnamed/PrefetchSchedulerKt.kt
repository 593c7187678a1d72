/*
 * Gives composables an Action2 for prefetch scheduling, backed by a FrameDispatcher on the host
 * view.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/**
 * Remembers a prefetch scheduler bound to the current view.
 */
@Composable
fun rememberDefaultPrefetchScheduler(): Action2 {
    val view = LocalView.current
    // Keyed on the view, so a new dispatcher is built only when the host view changes.
    return remember(view) {
        FrameDispatcher(view)
    }
}
