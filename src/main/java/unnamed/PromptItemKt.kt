/*
 * Renders a rounded prompt card that shows either an unanswered theme title or an answered title
 * with its answer bubble, over a resized image tinted with the feeling type's gradient. PromptItem
 * builds the card's layers and chooses which body to show from whether themeAnswer is empty. Two
 * pieces of state link measuring and drawing: isLoading records whether the card's height is
 * bounded, and imageHeight stores the feeling label's measured height. The radial glow in the
 * bottom-right corner reads imageHeight, so its size follows the label.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource

@Composable
fun PromptItem(
    resource: PromptFeelingTypeResource?,
    showStatus: Boolean,
    imageUri: ResizedImageUrl,
    themeTitle: String,
    themeAnswer: String,
    modifier: Modifier = Modifier,
    onSurfaceClick: (() -> Unit)? = null,
    onAnswerClick: (() -> Unit)? = null,
) {
    // A null resource gives a transparent brush, so the tint drawn under the image adds no colour.
    val backgroundBrush = resource?.horizontalGradient ?: SolidColor(Color.Transparent)
    val isLoading = remember { mutableStateOf(false) }
    // This starts at 0.dp and stays there when resource is null, because only the label's
    // onSizeChanged writes it; the glow's radius is then zero.
    val imageHeight = remember { mutableStateOf(0.dp) }

    val localDensity = LocalDensity.current

    // The surface is clickable only when a handler is given and the prompt is unanswered. An
    // answered card takes clicks through the answer icon instead, when onAnswerClick is set.
    Surface(
        onClick = { onSurfaceClick?.invoke() },
        modifier = modifier.height(IntrinsicSize.Min),
        enabled = onSurfaceClick != null && themeAnswer.isEmpty(),
        shape = RoundedCornerShape(20.dp),
        contentColor = AppTheme.colors.surfaceContent,
        border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.1f)),
    ) {
        // The layout block measures and places the content unchanged. Its only job is to copy
        // constraints.hasBoundedHeight into isLoading during measurement, so the title area can
        // decide whether to take a weight.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // The text area only takes the remaining height when the height is bounded.
                    isLoading.value = constraints.hasBoundedHeight
                    layout(placeable.width, placeable.height) {
                        placeable.place(0, 0)
                    }
                },
        ) {
            // The gradient rect is drawn before drawContent, so the image lies over a tint at
            // alpha 0.2. With a null resource, only the image shows.
            ResizedImage(
                imageUri = imageUri,
                modifier = Modifier
                    .matchParentSize()
                    .drawWithCache {
                        val gradient = backgroundBrush
                        onDrawWithContent {
                            drawRect(
                                brush = gradient,
                                alpha = PROMPT_ITEM_BACKGROUND_ALPHA,
                            )
                            drawContent()
                        }
                    },
                placeholderColor = Color.Transparent,
            )
            // This overlay draws a white radial glow whose radius equals the label height. Because
            // imageHeight is read inside the draw lambda, a new label height only redraws the
            // glow.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .drawWithCache {
                        onDrawBehind {
                            // For example, with a 24.dp label at density 2, the radius is 48px and
                            // the centre sits 48px in from the right edge and 4.8px up from the
                            // bottom. The glow then sits behind the label in the bottom-right
                            // corner.
                            val radius = imageHeight.value.toPx()
                            drawRect(
                                brush = Brush.radialGradient(
                                    colors = listOf(
                                        Color.White.copy(alpha = 0.8f),
                                        Color.Transparent,
                                    ),
                                    center = Offset(
                                        size.width - radius,
                                        size.height - 0.1f * radius,
                                    ),
                                    radius = radius,
                                ),
                            )
                        }
                    },
            )
            // The 8.dp spacing separates the title area from the feeling label below it.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        top = 16.dp,
                        end = 8.dp,
                        bottom = 12.dp,
                    ),
            ) {
                // weight(1f) is applied only when the height is bounded. It lets the text area
                // fill the space left over and pushes the label to the bottom. When the height is
                // unbounded, the box keeps its natural height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (isLoading.value) Modifier.weight(1f) else Modifier),
                ) {
                    // An empty answer string is what marks the prompt as unanswered. The same test
                    // controls whether the surface click is enabled.
                    if (themeAnswer.isEmpty()) {
                        Unanswered(
                            text = themeTitle,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        Answered(
                            showStatus = showStatus,
                            title = themeTitle,
                            answer = themeAnswer,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onAnswerClick,
                        )
                    }
                }

                // The label appears only when a feeling type is present. Its measured height
                // drives the glow radius.
                if (resource != null) {
                    FeelingTypeLabel(
                        resource = resource,
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .align(Alignment.End)
                            .onSizeChanged { size ->
                                val height = with(localDensity) { size.height.toDp() }
                                // Writing only when the value changes avoids an invalidation when
                                // the size reports the same height again.
                                if (imageHeight.value != height) {
                                    imageHeight.value = height
                                }
                            },
                    )
                }
            }
        }
    }
}

@Composable
private fun Unanswered(
    text: String,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The title is centred in the space it has and cut off with an ellipsis after five
            // lines.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = AppTheme.typography.unansweredTitle.copy(lineBreak = LineBreak.Paragraph),
            )
        }
    }
}

@Composable
private fun Answered(
    showStatus: Boolean,
    title: String,
    answer: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Items are spaced 8.dp apart and centred vertically when the column has room to spare.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
    ) {
        // The action icon is shown only when a click handler is supplied, and it is aligned to the
        // end edge.
        if (onClick != null) {
            ClickableIcon(
                ImageVector.vectorResource(R.drawable.ic_prompt_answer_action),
                onClick,
                Modifier
                    .padding(end = 6.dp)
                    .align(Alignment.End)
                    .size(20.dp),
            )
        }
        // An answered card shows the title in three lines at most, so the answer has room below
        // it.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTheme.typography.answeredTitle.copy(lineBreak = LineBreak.Paragraph),
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
        ) {
            // The answer sits in a white rounded box whose bottom-end corner is 6.dp while the
            // others are 16.dp. The coloredShadow call comes before the background in the modifier
            // chain.
            Text(
                text = answer,
                modifier = Modifier
                    .fillMaxWidth()
                    .coloredShadow(
                        Color.Black.copy(alpha = 0.2f),
                        8.dp,
                        16.dp,
                        16.dp,
                        16.dp,
                        6.dp,
                    )
                    .background(
                        Color.White,
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomEnd = 6.dp,
                            bottomStart = 16.dp,
                        ),
                    )
                    .padding(horizontal = 14.dp, vertical = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = AppTheme.typography.answerBody.copy(lineBreak = LineBreak.Paragraph),
            )
            // The status line appears under the answer bubble only when showStatus is true.
            if (showStatus) {
                Text(
                    text = stringResource(R.string.prompt_answer_status),
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(horizontal = 6.dp),
                    style = AppTheme.typography.answeredTitle.copy(color = AppTheme.colors.statusText),
                )
            }
        }
    }
}

@Composable
private fun FeelingTypeLabel(
    resource: PromptFeelingTypeResource,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is tinted with the same gradient as the card background. Its content
        // description is null, so only the label text gives it meaning.
        Image(
            imageVector = ImageVector.vectorResource(resource.iconResId),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .gradientTint(resource.horizontalGradient),
        )
        Text(
            text = stringResource(resource.labelResId),
            style = AppTheme.typography.feelingLabel,
        )
    }
}

/**
 * This is the alpha used when painting the feeling gradient beneath the card image.
 */
private const val PROMPT_ITEM_BACKGROUND_ALPHA = 0.2f
