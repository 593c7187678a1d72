/*
 * Draws the cross-fade background across the full width and 40 percent of the height available
 * from the parent.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.community.ui.pickup.CrossFadeBackground

object PickupSectionTitleContent {
    @Composable
    fun Content() {
        CrossFadeBackground(
            "",
            Modifier.fillMaxWidth()
                .fillMaxHeight(0.4f)
        )
    }
}
