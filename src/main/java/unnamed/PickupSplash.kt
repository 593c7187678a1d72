/*
 * The pickup's splash pieces: its colours (the background gradient's two ends, the glow behind the
 * count), the free-like count in large type and its offset shadow, and the first splash of the
 * day, PickupSplashForInitial, which tells how many free likes today's pickup gives (prefix,
 * count, suffix) under the pickup's title and text, and closes on its one button.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val BackgroundGradientStart = Color(0xFF3A7BD5)
val BackgroundGradientEnd = Color(0xFF00D2A0)
val CircleGlow = Color(0xFFFFF3B0)

/** The count in large white type; open (true) draws it bolder. */
@Composable
fun FreeLikeCountText(count: Int, isOpen: Boolean, modifier: Modifier = Modifier) {
    Text(
        text = count.toString(),
        modifier = modifier,
        color = Color.White,
        fontSize = 64.sp,
        fontWeight = if (isOpen) FontWeight.Black else FontWeight.Bold,
    )
}

/** The count's shadow, drawn under it in a translucent dark tint. */
@Composable
fun FreeLikeCountShadowText(count: Int, modifier: Modifier = Modifier) {
    Text(
        text = count.toString(),
        modifier = modifier,
        color = Color.Black.copy(alpha = 0.2f),
        fontSize = 64.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun PickupSplashForInitial(
    supplyFreeCount: Int,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    Box(
        modifier = modifier.background(Brush.verticalGradient(listOf(BackgroundGradientStart, BackgroundGradientEnd))),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(text = stringResource(R.string.pickup_title), color = Color.White, style = AppTheme.typography.titleLarge)
            Row(verticalAlignment = Alignment.Bottom) {
                Text(text = stringResource(R.string.pickup_splash_free_like_prefix), color = Color.White)
                FreeLikeCountText(count = supplyFreeCount, isOpen = true)
                Text(text = stringResource(R.string.pickup_splash_free_like_suffix), color = Color.White)
            }
            Text(
                text = stringResource(R.string.pickup_text),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyMedium,
            )
            Button(onClick = onClose) {
                Text(text = stringResource(R.string.pickup_splash_primary_button))
            }
        }
    }
}
