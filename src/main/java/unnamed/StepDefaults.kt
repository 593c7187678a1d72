/*
 * Two Compose padding presets, each built as a new PaddingValues on every composable read.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object StepDefaults {
    val oneEdgesPaddingValues: PaddingValues @Composable get() =
        PaddingValues(start = 12.dp, top = 8.dp, end = 20.dp, bottom = 8.dp)

    /**
     * Differs from the one-edge preset only in its start padding: 16 dp instead of 12 dp.
     */
    val twoEdgesPaddingValues: PaddingValues @Composable get() =
        PaddingValues(start = 16.dp, top = 8.dp, end = 20.dp, bottom = 8.dp)
}
