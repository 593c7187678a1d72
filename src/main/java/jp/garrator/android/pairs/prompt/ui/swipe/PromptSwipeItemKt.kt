/*
 * Renders one card of a prompt lazy column: either a partner's answer or an invitation to post. It
 * fades, shrinks and shifts the card by how far it sits from the list's centre. PromptSwipeItem
 * reads a centre fraction for its key from the LazyListState and turns it into a graphicsLayer
 * transform. It picks the card body from the UiState subtype and lays an overlay over any card
 * that is not centred. Clicks leave only through the callbacks passed in. The partner icon keeps
 * its own flip state, synced from the clapped flag, to animate between a hidden face and the
 * photo.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.core.ui.compose.PeripheryItemOverlay
import jp.garrator.android.pairs.core.ui.compose.peripheryItemFraction
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import unnamed.AsyncBorderCircleImage
import unnamed.CentralItemScope
import unnamed.LocalElevation
import unnamed.PairsTheme
import unnamed.PromptGradientButton
import unnamed.R
import unnamed.getLastLoginDuration
import unnamed.promptCardMinHeight

/**
 * 基準点から離れた要素を透過・縮小・移動させる処理
 */
private fun applyFlipTransform(fractionFromCentral: Float, graphicsLayerScope: GraphicsLayerScope) {
    // Alpha and scale fall linearly with the distance on either side of centre. The vertical
    // offset follows a sine of the signed fraction, so items above and below centre are pushed in
    // opposite directions.
    graphicsLayerScope.run {
        val fractionAlpha = computeAlpha(fractionFromCentral)
        val fractionScale = computeScale(fractionFromCentral)
        // density is the layer's pixels per dp, so the offset is a dp amount converted to pixels.
        val fractionTranslationY = computeTranslationY(fractionFromCentral, density)
        alpha = fractionAlpha
        scaleX = fractionScale
        scaleY = fractionScale
        translationY = fractionTranslationY
    }
}

// 位置が取得できない場合、visible の時だけ表示する
private fun applyVisibilityAlpha(visible: Boolean, graphicsLayerScope: GraphicsLayerScope) {
    graphicsLayerScope.run {
        alpha = if (visible) 1.0f else 0.0f
        // Scale follows alpha, so a hidden item also collapses to zero size rather than only
        // turning transparent.
        scaleX = alpha
        scaleY = alpha
        translationY = 0f
    }
}

private fun computeAlpha(fraction: Float): Float {
    // Example: fraction 0 gives 1.0, 0.7 gives 0.5 and 1.4 gives 0.0. The sign of the fraction is
    // ignored.
    return 1.0f - abs(fraction) / 1.4f
}

private fun computeScale(fraction: Float): Float {
    // Example: fraction 0 gives full size, 0.5 gives about 0.83 and 1.0 gives about 0.67.
    return 1.0f - abs(fraction) / 3.0f
}

private fun computeTranslationY(fraction: Float, density: Float): Float {
    // The offset peaks half a step from centre. Fraction 0.5 gives sin(pi/2) = 1, so -24 dp (up),
    // and -0.5 gives +24 dp. Fraction 0 or ±1 gives no offset.
    return density * -24.0f * sin(fraction * PI).toFloat()
}

/**
 * Partner icon diameter; the flip animation runs inside this circle.
 */
private val IconSize = 64.dp
/**
 * Gap between the partner icon and the answer bubble.
 */
private val SmallSpacing = 8.dp


@Composable
private fun showLastLoginStateSignal(partnerLastLoginState: LastLoginState, modifier: Modifier = Modifier) {
    // The dot colour comes from the partner's last login state. No radius is given, so drawCircle
    // fills the canvas's shorter side, a 10 dp dot where PromptAnswer sizes it.
    val color = partnerLastLoginState.getLastLoginDuration()
    Canvas(modifier = modifier) {
        drawCircle(color = color)
    }
}

@Composable
fun CentralItemScope.PromptSwipeItem(
    uiState: PromptSwipeItem,
    lazyListState: LazyListState,
    onClickClap: (themeId: String, answerNo: Long) -> Unit,
    onClickPostCreate: (themeId: Long?, isFirstPost: Boolean) -> Unit,
    onClickPartner: (showToast: Boolean, answerId: Long, partnerId: String, clapAnswerId: Long, openProfile: Boolean) -> Unit,
    onLaunchLike: (uri: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // In preview there is no real scroll position, so this flag decides whether a card without a
    // fraction is drawn.
    val isInPreview = LocalInspectionMode.current
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf reruns when the scroll state it reads changes, but recomposes this item only
    // when the computed result itself changes.
    val itemFraction by remember { derivedStateOf { lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == uiState.key }?.peripheryItemFraction(lazyListState) } }
    // A missing fraction counts as 1, so an unplaced item is never treated as centred. The band is
    // inclusive: 0.1 is centred and 0.11 is not.
    val isOnCenter by remember { derivedStateOf { (itemFraction ?: 1f) in -0.1f..0.1f } }

    // Reading itemFraction here makes the item recompose when the fraction changes, so the chosen
    // layer lambda holds the latest value.
    val rotateModifier = itemFraction?.let {
        Modifier.graphicsLayer {
            applyFlipTransform(it, this)
        }
    } ?: Modifier.graphicsLayer {
        applyVisibilityAlpha(isInPreview, this)
    }

    Box(
        modifier = modifier.then(rotateModifier),
        contentAlignment = Alignment.Center
    ) {
        // The UiState subtype picks the card body. Both bodies are centred and capped at the width
        // from LocalPromptCardMaxWidth.
        when (uiState) {
            is PromptSwipeItem.Answer -> {
                PromptAnswer(
                    uiState = uiState,
                    onClickClap = onClickClap,
                    onClickPartner = onClickPartner,
                    onLaunchLike = onLaunchLike,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .widthIn(max = LocalElevation.current.large)
                )
            }

            is PromptSwipeItem.SuggestPost -> {

                // This entry always reports isFirstPost as true, along with the theme id, which
                // may be null.
                SuggestPost(
                    uiState = uiState,
                    onClickPostCreate = { onClickPostCreate(it, true) },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .widthIn(max = LocalElevation.current.large)
                )
            }
        }

        // The overlay covers the whole card via matchParentSize and is given the scope, list state
        // and this item's key. It is removed once the item enters the centre band.
        if (!isOnCenter) {
            PeripheryItemOverlay(
                coroutineScope,
                lazyListState,
                uiState.key,
                modifier = Modifier.matchParentSize()
            )
        }
    }
}

@Composable
private fun SingleLineText(text: String, style: TextStyle, modifier: Modifier = Modifier) {
    // Cuts text to one line with a trailing ellipsis; used for the name, age and detail rows.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        minLines = 1,
        style = style
    )
}

@Composable
private fun SuggestPost(
    uiState: PromptSwipeItem.SuggestPost,
    onClickPostCreate: (themeId: Long?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
    ) {
        // Corners are 48 dp except the bottom-start one at 8 dp, giving a speech-bubble shape.
        Surface(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            shape = RoundedCornerShape(48.dp, 48.dp, 48.dp, 8.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A missing theme resource shows as empty text rather than failing. The button
                // below then gets a null label and a null theme id.
                val text = uiState.promptThemeResource?.title ?: ""
                Box(
                    modifier = Modifier
                        .heightIn(min = promptCardMinHeight()),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Long titles stop at five lines with an ellipsis. The box's minimum height
                    // keeps short titles from shrinking the card.
                    Text(
                        text = text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        style = PairsTheme.typography.titleMedium
                    )
                }
                PromptGradientButton(
                    promptFeelingTypeResource = uiState.promptThemeResource?.feelingType,
                    onClick = {
                        onClickPostCreate(uiState.promptThemeResource?.themeId)
                    },
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
                ) {
                    Text(text = stringResource(R.string.prompt_swipe_item_text))
                }
            }
        }
    }
}

@Composable
private fun PromptAnswer(
    uiState: PromptSwipeItem.Answer,
    onClickClap: (themeId: String, answerNo: Long) -> Unit,
    onClickPartner: (showToast: Boolean, answerId: Long, partnerId: String, clapAnswerId: Long, openProfile: Boolean) -> Unit,
    onLaunchLike: (uri: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
    ) {
        // clip comes before clickable, so the press ripple is cut to the circle. Aligning to
        // Bottom puts the icon level with the bubble's narrow bottom-start corner.
        FlippableIcon(
            uiState.partnerImageUri, uiState.isClapped, modifier = Modifier
                .clip(CircleShape)
                .size(IconSize)
                .clickable {
                    // The icon click reports isFromNotification as false. The name block below
                    // reports true and otherwise sends the same partner fields.
                    // Before the clap the hidden icon reveals the partner; after it, it opens the profile.
                    if (!uiState.isClapped) onClickClap(uiState.partnerId, uiState.answerId)
                    onClickPartner(false, uiState.answerId, uiState.partnerId, uiState.answerId, uiState.isClapped)
                }
                .align(Alignment.Bottom)
        )
        Spacer(modifier = Modifier.width(SmallSpacing))
        // Takes all the width left after the icon and spacer.
        Surface(
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(48.dp, 48.dp, 48.dp, 8.dp),
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = promptCardMinHeight())
                    .padding(24.dp),
            ) {
                // Same minimum height as the column, so a one-line answer sits centred within a
                // full-height area.
                Box(
                    modifier = Modifier.heightIn(min = promptCardMinHeight())
                ) {
                    Text(
                        text = uiState.answer,
                        modifier = Modifier.align(Alignment.CenterStart),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        minLines = 1,
                        style = PairsTheme.typography.titleMedium
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.weight(1f)
                    ) {
                        // indication null turns off the ripple for this area while still handling
                        // clicks. The interaction source is remembered so it survives
                        // recomposition.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    onClickPartner(
                                        !uiState.isClapped,
                                        uiState.answerId,
                                        uiState.partnerId,
                                        uiState.answerId,
                                        uiState.isClapped,
                                    )
                                },
                            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                        ) {
                            SingleLineText(uiState.partnerNickName, PairsTheme.typography.bodyLarge)
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                showLastLoginStateSignal(uiState.partnerLastLoginState, Modifier.size(10.dp))
                                // The age is formatted into a string resource rather than shown
                                // raw.
                                SingleLineText(
                                    stringResource(R.string.prompt_swipe_display_age, uiState.partnerAge),
                                    PairsTheme.typography.bodySmall
                                )
                                SingleLineText(uiState.partnerState, PairsTheme.typography.bodySmall)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun FlippableIcon(imageUri: String, flipped: Boolean, modifier: Modifier = Modifier) {
    // Local copy of flipped, seeded once and later changed only by the effect below. A card first
    // shown flipped therefore starts at 180 degrees without animating.
    var flippedState by remember { mutableStateOf(flipped) }
    // Changing flippedState animates between 0 and 180 degrees over 400 ms, starting fast and
    // slowing at the end.
    val flipAngle by animateFloatAsState(
        targetValue = if (flippedState) 180f else 0f,
        animationSpec = tween(
            durationMillis = 400,
            easing = LinearOutSlowInEasing,
        ), label = "partner_icon_flipping_animation"
    )

    Box(
        modifier = modifier
    ) {
        Surface(
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    rotationY = flipAngle
                },
            shape = CircleShape,
        ) {
            // The face swaps at 90 degrees, when the icon is edge-on. The hidden drawable shows
            // for the first half of the turn and the photo for the second.
            if (flipAngle <= 90f) {
                Image(
                    painter = painterResource(R.drawable.prompt_partner_icon_hidden),
                    contentDescription = null,
                )
            } else {
                AsyncBorderCircleImage(
                    imageUri = imageUri,
                    // 裏返った面で画像が左右反転しないよう打ち消す
                    modifier = Modifier.graphicsLayer {
                        rotationY = -180f
                        cameraDistance = density
                    },
                )
            }
        }
    }

    // Keyed on flipped, the effect runs each time the flag changes and copies it into flippedState
    // to start the turn. Nothing needs releasing, so onDispose is empty.
    DisposableEffect(flipped) {
        flippedState = flipped
        onDispose { }
    }
}
