/*
 * Draws one photo tile for a profile edit grid: the URL image clipped to rounded corners, with
 * optional overlays stacked in one Box. Children later in the Box draw over earlier ones, so the
 * menu button and private badge sit above the image, and the hidden and blocked scrims cover all
 * of them. isEmpty switches every size to a larger variant; for example, the corner radius goes
 * from 12dp to 16dp. The public composable picks overlays from its flags, and the two private
 * helpers draw the top-end menu button and the top-start badge.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
private fun MenuButtonOnProtector(
    isEmpty: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Despite its name, this value is only used as a corner radius, for the gradient's bottom-end
    // and the button's top-end corner. It matches the tile's cornerRadius (16 or 12), so the
    // button's clip follows the tile outline.
    val topPadding = if (isEmpty) 16.dp else 12.dp

    Box(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .size(if (isEmpty) 80.dp else 64.dp)
                .clip(RoundedCornerShape(bottomEnd = topPadding))
                .drawBehind {
                    val gradientColor = listOf(
                        Color.Black.copy(alpha = 0.24f),
                        Color.Black.copy(alpha = 0.0f)
                    )
                    // The radius equals the box width, so on a 64dp box alpha falls from 0.24 at
                    // the top-end corner to 0 at 64dp away, and the bottom-start corner, about
                    // 90dp off, stays clear.
                    val width = size.width
                    // Darkens the top-end corner so the menu icon stays visible on the photo
                    val gradient =
                        Brush.radialGradient(gradientColor, Offset(width, 0f), width)
                    drawRect(gradient)
                }
        )

        // The padding is taken out of the button size, leaving 28dp for the icon when empty (52 -
        // 2×12) and 24dp otherwise (40 - 2×8). The clip comes before the padding, so it rounds the
        // full button box.
        AppIconButton(
            imageVector = ImageVector.vectorResource(R.drawable.ic_menu),
            onClick = onClick,
            modifier = Modifier
                .size(if (isEmpty) 52.dp else 40.dp)
                .align(Alignment.TopEnd)
                .clip(RoundedCornerShape(topEnd = topPadding))
                .padding(
                    if (isEmpty) 12.dp else 8.dp
                ),
            tint = ColorPalette.white
        )
    }
}

@Composable
fun MyPageEditPhotoItemComposable(
    imageUrl: String,
    isEmpty: Boolean,
    showHide: Boolean,
    showBlock: Boolean,
    showIndicator: Boolean,
    showMoreButton: Boolean,
    showPrivateIcon: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val cornerRadius = if (isEmpty) 16.dp else 12.dp

    Surface(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(cornerRadius)),
    ) {
        Box {
            RemoteImage(
                image = imageUrl,
                modifier = Modifier.fillMaxSize(),
                cornerRadius = cornerRadius,
                borderWidth = if (showIndicator && !isEmpty) 2.dp else 0.dp,
                borderColor = AppTheme.colors.primary
            )

            if (showMoreButton) {
                MenuButtonOnProtector(
                    isEmpty = isEmpty,
                    modifier = Modifier.align(Alignment.TopEnd),
                    onClick = onClick
                )
            }

            // PrivateIcon always draws its icon box, and showPrivateIcon only adds the text label.
            // This call alone decides whether any badge shows.
            if (showIndicator && !isEmpty) {
                PrivateIcon(
                    showPrivateIcon = showPrivateIcon,
                    modifier = Modifier.align(Alignment.TopStart)
                )
            }

            // Both scrims are 50% black, so when showHide and showBlock are both true they stack
            // to 75% darkness. The blocked label is drawn over the hidden one.
            if (showHide) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f))
                ) {
                    Text(
                        text = stringResource(R.string.photo_hidden_label),
                        modifier = Modifier.align(Alignment.Center),
                        color = ColorPalette.white,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.caption
                    )
                }
            }

            if (showBlock) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f))
                ) {
                    Text(
                        text = stringResource(R.string.photo_blocked_label),
                        modifier = Modifier.align(Alignment.Center),
                        color = ColorPalette.white,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.caption
                    )
                }
            }
        }
    }
}

@Composable
private fun PrivateIcon(
    showPrivateIcon: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(
                    AppTheme.colors.primary,
                    RoundedCornerShape(topStart = 12.dp, bottomEnd = 8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_private),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = AppTheme.colors.onPrimary
            )
        }

        if (showPrivateIcon) {
            // The 3dp start and top padding set the label slightly apart from the 24dp badge and
            // near its top edge, since the Row aligns children to the top.
            Text(
                text = stringResource(R.string.private_label),
                modifier = Modifier.padding(start = 3.dp, top = 3.dp),
                color = ColorPalette.white,
                style = AppTheme.typography.captionSmall
            )
        }
    }
}
