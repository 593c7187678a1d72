/*
 * Draws a fixed 228 by 80 dp card with 20 dp rounded corners. An image fills the card behind a
 * centered primary button, whose click is passed straight to the caller's onClick.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun MosaicMessage(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier
        .width(228.dp)
        .height(80.dp)
        .clip(RoundedCornerShape(20.dp))
        .background(AppColors.mosaicMessageBackground),
) {
    // The image has no content description, so it is decorative, and it sits over a
    // half-transparent tint; matchParentSize fits it to the card without changing the Box's own
    // measured size.
    Image(
        painter = painterResource(DrawableIds.mosaicMessageImage),
        contentDescription = null,
        modifier = Modifier
            .background(Color(4293651693L).copy(alpha = 0.5f))
            .matchParentSize(),
    )

    // Declared after the image, so it draws on top of it.
    PrimaryButton(
        onClick = onClick,
        modifier = Modifier.align(Alignment.Center),
        content = MosaicMessageSingletons.primaryButtonLabel,
    )
}
