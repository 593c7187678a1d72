/*
 * Builds the tiles of a photo registration area: a dashed rounded frame holding an add button with
 * an optional caption, or a chosen photo with a remove button. PhotoRegisterEmptySlot puts its
 * content inside PhotoRegisterSlot, which draws the frame. PhotoRegisterImageSlot draws no frame
 * and lets the image set its own height. All clicks go straight to the caller's callbacks, and
 * nothing here keeps state beyond the remembered interaction source.
 */
package unnamed

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Both the 84 dp box and the addButton drawn at its top end call onClick, so a tap on the image or
 * on the badge does the same thing; the unbounded ripple may spread past the box edges.
 */
@Composable
private fun AddButtonWithOverlap(
    @DrawableRes resId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(84.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                role = Role.Button,
                onClick = onClick
            ),
    ) {
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
        addButton(
            onClick,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

@Composable
fun PhotoRegisterEmptySlot(
    onClick: () -> Unit,
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    text: String? = null
) {
    PhotoRegisterSlot(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AddButtonWithOverlap(
                resId = resId,
                onClick = onClick
            )
            // The spacer is added only together with the caption, so a slot without text shows the
            // centred button alone.
            if (text != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text,
                    style = AppTypography.typography.caption,
                )
            }
        }
    }
}

@Composable
fun PhotoRegisterImageSlot(
    imageUri: Uri,
    onClickRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // FillWidth together with fillMaxWidth scales the photo to the slot width and lets its
        // aspect ratio set the height, so a 4:3 photo in a 320 dp wide slot ends up 240 dp tall.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUri)
                .apply {
                    // Previews cannot load the image, so a local drawable stands in
                    if (LocalInspectionMode.current) {
                        placeholder(R.drawable.preview_placeholder)
                    }
                }
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppTheme.shapes.medium),
            contentScale = ContentScale.FillWidth
        )
        // Declared after the image so it draws on top, inset 8 dp from the top-right corner.
        RemoveButton(
            onClick = onClickRemove,
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .size(36.dp)
                .align(Alignment.TopEnd)
        )
    }
}

@Composable
fun PhotoRegisterSlot(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // Only the medium shape's top-start corner is read, and it is used for all four corners; with
    // Size.Zero a percentage-based corner resolves to 0 px, so only fixed corner sizes give a
    // rounded frame.
    val cornerRadius = CornerRadius(
        AppTheme.shapes.medium.topStart.toPx(Size.Zero, LocalDensity.current)
    )
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = 244.dp)
            .fillMaxWidth()
            .drawBehind {
                // These widths are pixels, not dp, and the stroke is centred on the box edge, so
                // about half of the 2.5 px line falls outside the bounds; the dash pattern repeats
                // every 22 px, 16 on and 6 off.
                val strokeWidth = 5f / 2f
                drawRoundRect(
                    color = BorderGray,
                    cornerRadius = cornerRadius,
                    style = Stroke(
                        width = strokeWidth,
                        pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(16f, 6f), phase = 0f)
                    )
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/** The dashed frame's colour. */
private val BorderGray: Color = ColorPalette.gray500

/** The add badge on an empty slot's illustration: a round button with a white plus, calling onClick. */
@Composable
private fun addButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Canvas(modifier.size(28.dp).clickable(role = Role.Button, onClick = onClick)) {
        drawCircle(ColorPalette.blue600)
        val arm = size.minDimension / 4
        val stroke = 3.dp.toPx()
        drawLine(Color.White, Offset(center.x - arm, center.y), Offset(center.x + arm, center.y), stroke)
        drawLine(Color.White, Offset(center.x, center.y - arm), Offset(center.x, center.y + arm), stroke)
    }
}
