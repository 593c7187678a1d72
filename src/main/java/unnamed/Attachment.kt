/*
 * Compose pieces for an attachment screen that shows a photo slot and a comment field.
 * PhotoPreviewOrEmpty picks the view from whether a URL is present: a network photo preview with a
 * delete button, or a dashed placeholder slot. Both photo views use the same 170 by 240 dp size
 * with 20 dp corners, so switching between them keeps the layout steady. AttachmentTopBar and
 * CommentInput hold no state: text, counts and flags come in as parameters, and every user action
 * leaves through a lambda. Two private DrawScope helpers paint the shade behind the delete icon
 * and the disc behind the placeholder icon.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.pureTextField

/**
 * Has no content and only paints a shade over its own bounds, so the caller sets its size and
 * place; PhotoPreview gives it 80 dp at the top-end corner.
 */
@Composable
private fun DeleteButtonProtector(modifier: Modifier = Modifier) {
    val boxModifier = modifier.drawBehind { drawGradientOverlay(this) }
    Box(
        modifier = boxModifier
    )
}

/**
 * Shows a text label above a tinted icon. The icon's drawWithCache comes before size(40.dp), so
 * the disc fills those 40 dp bounds. ContentScale.Inside only shrinks the drawable and never
 * enlarges it.
 */
@Composable
private fun PhotoPlaceHolder(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    val radius = 20.dp
    // dash is in pixels, not dp, because it goes straight into the path effect, while radius is
    // converted with toPx inside the draw block.
    val dash = 10f
    // The outline is drawn before clip in the chain, so the 1 dp stroke, which straddles the
    // bounds edge, is not cut by the rounded clip. clickable comes after clip, so its ripple stays
    // inside the rounded shape. A phase of 20 is one full on-plus-off period (10 + 10), so the
    // dashes start the same as at zero offset.
    Box(
        modifier = modifier
            .size(width = 170.dp, height = 240.dp)
            .drawBehind {
                // Dashed rounded outline around the empty slot
                drawRoundRect(
                    color = ColorPalette.placeholderBorder,
                    cornerRadius = CornerRadius(radius.toPx(), radius.toPx()),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(dash, dash),
                            phase = dash * 2,
                        ),
                    ),
                )
            }
            .clip(RoundedCornerShape(radius))
            .clickable(
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    Text(
                        stringResource(R.string.attachment_photo_placeholder),
                        color = ColorPalette.placeholderText,
                        textAlign = TextAlign.Center,
                        style = AppTypography.current.body,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Image(
                        painter = painterResource(R.drawable.ic_attachment_photo),
                        contentDescription = null,
                        modifier = Modifier
                            .drawWithCache { onDrawBehind { drawBackgroundFill(this) } }
                            .size(40.dp),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(ColorPalette.placeholderIcon),
                    )
                },
            )
        },
    )
}

/**
 * Box children stack in call order: the photo, then the shade, then the close button on top, so
 * the shade darkens the photo corner under the icon. When showDelete is false only the photo is
 * drawn, and the photo itself never reacts to taps.
 */
@Composable
fun PhotoPreview(
    photoUrl: String,
    modifier: Modifier = Modifier,
    showDelete: Boolean = true,
    onDelete: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .size(width = 170.dp, height = 240.dp)
            .clip(RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.Center,
        content = {
            NetworkImage(
                model = photoUrl,
                modifier = Modifier.size(width = 170.dp, height = 240.dp),
                cornerRadius = 20.dp,
            )
            if (showDelete) {
                // Uses the same top-end alignment as the button, so the 80 dp shade sits under the
                // icon.
                DeleteButtonProtector(
                    modifier = Modifier
                        .size(80.dp)
                        .align(Alignment.TopEnd),
                )
                IconButton(
                    onClick = onDelete,
                    modifier = Modifier.align(Alignment.TopEnd),
                ) {
                    // No tint is passed, so the icon takes its default tint from the ambient
                    // content color.
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        },
    )
}

/**
 * A non-null URL always shows the preview with its delete button, because showDelete keeps its
 * default of true. onClick is wired to that delete button, and onPlaceholderClick fires only from
 * the empty slot. The same modifier goes to whichever branch is chosen.
 */
@Composable
fun PhotoPreviewOrEmpty(
    photoUrl: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onPlaceholderClick: () -> Unit = {},
) {
    if (photoUrl != null) {
        PhotoPreview(
            photoUrl = photoUrl,
            modifier = modifier,
            onDelete = onClick,
        )
    } else {
        PhotoPlaceHolder(
            modifier = modifier,
            onClick = onPlaceholderClick,
        )
    }
}

/**
 * The back icon is always shown and always calls onBack. showBack only sets whether the trailing
 * done button is enabled, and that button calls onDeletePhoto.
 */
@Composable
fun AttachmentTopBar(
    showBack: Boolean,
    label: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onDeletePhoto: () -> Unit = {},
) {
    // Theme colors are read once here. TopAppBar then provides barContent as the content color for
    // the icon and the text inside it.
    val appColors = AppTheme.colors
    TopAppBar(
        modifier = modifier,
        backgroundColor = appColors.barBackground,
        contentColor = appColors.barContent,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            IconButton(
                onClick = onBack,
            ) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            // weight(1f) gives the label all the width left after the icon and the done button,
            // which pushes the button to the end. LocalContentColor here resolves to the bar's
            // barContent.
            Text(
                text = label,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
                color = LocalContentColor.current,
                style = AppTypography.current.title,
            )
            ActionButton(
                onClick = onDeletePhoto,
                enabled = showBack,
                style = ActionButtonStyle.current,
            ) {
                Text(text = stringResource(R.string.attachment_done))
            }
        }
    }
}

/**
 * The field is fully controlled: it shows input and reports edits through onValueChange without
 * keeping them, so the caller must pass the new text back in. count goes into the format string
 * unchanged, and zero still uses the normal color.
 */
@Composable
fun CommentInput(
    input: String,
    count: Int,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
) {
    // spacedBy(4.dp) puts a fixed 4 dp gap between the bordered field and the counter.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The 12 dp rounded border is drawn on the box rather than the text field. minLines 2
        // keeps the field at least two lines tall even when it is empty.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = ColorPalette.inputBorder,
                    shape = RoundedCornerShape(12.dp),
                ),
            content = {
                pureTextField(
                    input = input,
                    onInputChange = onValueChange,
                    modifier = Modifier.fillMaxWidth(),
                    minLines = 2,
                    singleLine = false,
                    placeholder = {
                        Text(text = stringResource(R.string.attachment_comment_placeholder))
                    },
                )
            },
        )
        // A negative count is shown in the error color
        Text(
            text = stringResource(R.string.attachment_comment_count, count),
            modifier = Modifier.align(Alignment.End),
            color = if (count >= 0) {
                ColorPalette.counterText
            } else {
                ColorPalette.counterError
            },
            style = AppTypography.current.caption,
        )
    }
}

// Radial shade spreading from the top-end corner
private fun drawGradientOverlay(drawScope: DrawScope) {
    // The shade runs from black at 0.2 alpha at the center to fully transparent at the radius.
    val colors = listOf(
        Color.Black.copy(
            alpha = .2f,
        ),
        Color.Transparent,
    )
    // The radius equals the width, so on an 80 dp square centered at the top-right corner, the
    // top-left and bottom-right corners lie exactly 80 dp away and are transparent. The
    // bottom-left corner, about 113 dp away, stays clear because the default clamp repeats the
    // last color.
    val width = drawScope.size.width
    drawScope.drawRect(
        brush = Brush.radialGradient(
            colors = colors,
            center = Offset(drawScope.size.width, 0f),
            radius = width,
        ),
    )
}

/**
 * drawCircle with only a color uses the scope's center and half the smaller side as its radius, so
 * on the 40 dp icon it fills a 40 dp disc behind the glyph.
 */
private fun drawBackgroundFill(drawScope: DrawScope) {
    drawScope.drawCircle(
        color = ColorPalette.placeholderIconBackground,
    )
}
