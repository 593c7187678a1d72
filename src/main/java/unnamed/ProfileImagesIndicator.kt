/*
 * Draws one horizontal bar per profile image, with the bar at selectedIndex fully opaque and every
 * other bar at half alpha, so the row shows which image is current.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun PartnerCardProfileImagesIndicator(selectedIndex: Int, count: Int, modifier: Modifier = Modifier, color: Color = Color.White) {
    Row(
        modifier = modifier.size(3.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With count 0 the row stays empty.
        for (offset in 0 until count) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(2.dp))
                    .weight(1f)
                    .fillMaxWidth()
                    .background(color.copy(alpha = if (offset == selectedIndex) 1f else 0.5f))
            )
        }
    }
}
