/*
 * A talk in progress: a row of barCount vertical bars in the content colour, each barWidth wide, their heights
 * rising and falling along the row up to barHeight. Written from its caller (the ongoing room's status badge in
 * GroupTalkCarouselTalkItem.kt).
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun WaveformIndicator(modifier: Modifier = Modifier, barCount: Int, barWidth: Dp, barHeight: Dp) {
    val color = LocalContentColor.current
    Row(
        modifier = modifier.height(barHeight),
        horizontalArrangement = Arrangement.spacedBy(barWidth),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(barCount) { index ->
            // Heights go 1/3, 2/3, 1, 2/3, 1/3 … along the row.
            val step = listOf(1, 2, 3, 2)[index % 4]
            Box(Modifier.size(barWidth, barHeight * step / 3).background(color, RoundedCornerShape(barWidth / 2)))
        }
    }
}
