/*
 * Returns the platform edge-effect overscroll when a configuration is provided through the
 * composition local, and otherwise the shared inert instance; remember is keyed on context and
 * configuration, so a new effect is built only when either changes.
 */
package unnamed

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberOverscrollEffect(): GestureHandler {
    val context = LocalContext.current
    val overscrollConfig = LocalOverscrollConfiguration.current
    return if (overscrollConfig != null) {
        remember(context, overscrollConfig) {
            AndroidEdgeEffectOverscrollEffect(context, overscrollConfig)
        }
    } else {
        InertAnimationHost.Instance
    }
}
