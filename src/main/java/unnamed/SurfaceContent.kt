/*
 * Wraps the shared pickup section title lambda in a Material 3 Surface.
 */
package unnamed

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object SurfaceContent {
    @Composable
    fun Content() = Surface(
        content = ComposableSingletonsPickup.pickupSectionLambda
    )
}
