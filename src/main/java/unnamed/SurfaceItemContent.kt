/*
 * Places the sample pickup list inside a Material 3 Surface through the shared lambda.
 */
package unnamed

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object SurfaceItemContent {
    @Composable
    fun Content() = Surface(
        content = ComposableSingletonsPickup.tulipListLambda
    )
}
