/*
 * Builds the survey setup page: a vertical list of question cards plus one opinion card, with a
 * title, a help button and a submit button on top of it. Every action goes out through onAction as
 * a RealMindSetupAction. The page adds no state of its own beyond scroll position and a haptic flag. Each
 * card reads its distance from the list's center on every scroll. Three small curve functions turn
 * that distance into fade, shrink and sideways sway. Only a card near the center takes taps, and a
 * haptic tick marks its arrival there.
 */
package jp.garrator.android.pairs.realmind.ui.setup.page

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import jp.garrator.android.pairs.core.ui.compose.CentralItemLazyColumn
import jp.garrator.android.pairs.core.ui.compose.PeripheryItemOverlay
import jp.garrator.android.pairs.core.ui.compose.peripheryItemFraction
import jp.garrator.android.pairs.core.ui.compose.v3.BadgeState
import jp.garrator.android.pairs.core.ui.compose.v3.TextBadge
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupAction

import kotlin.math.PI
import kotlin.math.absoluteValue
import kotlin.math.sign
import kotlin.math.sin

import unnamed.AppTheme
import unnamed.CentralItemScope
import jp.garrator.android.pairs.R
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.ui.platform.LocalConfiguration
import unnamed.coloredShadow

/**
 * Shared by the badge text and by the border of answered question cards, so both always use the
 * same color.
 */
private val BadgeColor = Color(0xFF00A3C4)

private val BorderColor = Color(0xFFB0BEC5)

private val DisabledColor = Color(0xFFCFD8DC)

/**
 * Screen entry point. The list fills the whole Box, and the title, help and submit controls are
 * stacked after it, so they draw over the list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RealMindSetupSurveyListPage(
    onAction: (RealMindSetupAction) -> Unit,
    uiState: RealMindSetupSurveyListPageUiState,
    modifier: Modifier = Modifier,
) {
    // The ON_START effect below is registered once. Reading onAction through this state lets a
    // later recomposition with a new onAction still reach the current callback.
    val onActionState by rememberUpdatedState(onAction)
    Surface(
        modifier = modifier,
    ) {

        // This one state is shared with the fling behavior and is handed to every item, so every
        // card measures its offset against the same scroll position.
        val scrollState = rememberLazyListState()
        val flingBehavior = rememberSnapFlingBehavior(scrollState, SnapPosition.Center)

        Box(
            modifier = Modifier.fillMaxSize(),
        ) {

            // A null overscroll configuration turns off the overscroll effect for the list. This
            // API needs the ExperimentalFoundationApi opt-in above.
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null
            ) {
                // Items are keyed by item.key. Each card later asks for its own offset with that
                // same key, so keys must be unique and stable across updates.
                CentralItemLazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = scrollState,
                    items = uiState.items,
                    itemKey = { _, item -> item.key },
                    contentType = { _, item -> item.order },
                    flingBehavior = flingBehavior,
                ) { listState, _, _, item ->
                    when (item) {
                        is RealMindSetupSurveyListPageUiState.Survey ->
                            SurveyItem(
                                item = item,
                                onClick = onAction,
                                scrollState = listState,
                                modifier = Modifier.fillMaxWidth(),
                            )

                        is RealMindSetupSurveyListPageUiState.Opinion ->
                            OpinionItem(
                                item = item,
                                onClick = onAction,
                                scrollState = listState,
                                modifier = Modifier.fillMaxWidth(),
                            )
                    }
                }
            }

            // maxAnswerCount is formatted into the title string. The 64dp sits below the status
            // bar inset, which leaves the help button's row clear.
            Text(
                text = stringResource(R.string.real_mind_setup_survey_list_title, uiState.maxAnswerCount),
                modifier = Modifier.align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(top = 64.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )

            // The button is placed at the bottom center, above the navigation bar. It only sends
            // Submit when uiState.enableSubmit is true.
            SubmitButton(
                onClick = { onAction(RealMindSetupAction.RequestSubmitAnswer) },
                enabled = uiState.enableSubmit,
                modifier = Modifier.padding(32.dp)
                    .navigationBarsPadding()
                    .align(Alignment.BottomCenter),
                elevation = 3.dp,
            )

            HelpButton(
                onClick = { onAction(RealMindSetupAction.OpenConceptLp) },
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(end = 4.dp)
                    .statusBarsPadding(),
            )
        }
    }

    // Runs on every ON_START, not just the first, so Start is sent again each time the screen
    // returns to the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        onActionState(RealMindSetupAction.ShownSurveyList)
    }
}

/**
 * The icon has no contentDescription, so screen readers give this button no label.
 */
@Composable
private fun HelpButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
        )
    }
}

/**
 * A pill-shaped button whose look and click handling both follow enabled. When disabled it turns
 * DisabledColor and ignores taps, but the label stays PrimaryColor.
 */
@Composable
private fun SubmitButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    elevation: Dp? = null,
) {
    // RoundedCornerShape(50) is a 50 percent corner, so any height gives fully round ends.
    val shape = RoundedCornerShape(50)
    // The shadow sits on the outer Box, and the clip is applied only to the inner Box, so the clip
    // does not cut the shadow off. A null elevation means a 0dp shadow.
    Box(
        modifier.then(Modifier.shadow(elevation ?: 0.dp, shape)),
    ) {
        Box(
            Modifier
                .clip(shape)
                .background(if (enabled) Color.White else DisabledColor)
                .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        ) {
            Text(
                text = stringResource(R.string.real_mind_setup_survey_list_submit),
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                style = AppTheme.typography.body.copy(
                    color = BadgeColor,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}

/**
 * One question card. It fades, shrinks and sways by its offset from center, shows its answer order
 * as a badge and a colored border, and only reports ItemClick while centered.
 */
@Composable
private fun CentralItemScope.SurveyItem(
    item: RealMindSetupSurveyListPageUiState.Survey,
    onClick: (RealMindSetupAction) -> Unit,
    scrollState: LazyListState,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    val isInspecting = LocalInspectionMode.current
    // Recomputed only when item changes. For example, visibleAnswerOrder 3 gives Count(3), while
    // null, 0 or a negative value gives None, with no badge and no border.
    val badgeState = remember(item) {
        val order = item.visibleAnswerOrder ?: 0
        if (order > 0) {
            BadgeState.Count(order)
        } else {
            BadgeState.None
        }
    }

    // derivedStateOf re-reads the offset on each scroll frame, but it only notifies readers when
    // the value changes. A null offset means the key was not found for this item.
    val relativeOffset by remember { derivedStateOf { scrollState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == item.key }?.peripheryItemFraction(scrollState) } }
    // The item counts as selectable only while it is close to the center of the list
    val existsInClickableZone by remember { derivedStateOf { (relativeOffset ?: 1f) in -0.1f..0.1f } }

    // Reading the offset inside graphicsLayer keeps scroll-driven changes in the draw layer rather
    // than relayout. graphicsLayer never changes the measured size, so spacing stays even while
    // cards shrink.
    val layerModifier = relativeOffset?.let { offset ->
        Modifier.graphicsLayer {
            val alphaValue = calcShrinkBack(offset)
            val scale = calcScale(offset)
            translationX = calcSwayOffset(offset, density)
            alpha = alphaValue
            scaleX = scale
            scaleY = scale
        }
    } ?: Modifier.graphicsLayer {
        // Without a known offset the item is only shown in previews
        val value = if (isInspecting) 1f else 0f
        scaleX = value
        scaleY = value
        translationX = value
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The card is sized to the full screen width less 12dp on each side. It is not sized to
        // the list width.
        Box(
            Modifier
                .width(LocalConfiguration.current.screenWidthDp.dp)
                .padding(horizontal = 12.dp)
                .then(layerModifier),
        ) {
            Surface(
                onClick = { onClick(RealMindSetupAction.OpenSelector(item)) },
                modifier = Modifier
                    .padding(10.dp)
                    .heightIn(min = LocalConfiguration.current.screenWidthDp.dp * 0.15f)
                    .fillMaxWidth()
                    .coloredShadow(Color.Black.copy(alpha = 0.1f), 10.dp, 16.dp),
                shape = RoundedCornerShape(16.dp),
                color = Color.White,
                border = if (badgeState is BadgeState.Count) BorderStroke(2.dp, BadgeColor) else null,
            ) {
                Box {
                    Text(
                        text = item.shortTitle,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(24.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body,
                    )
                }
            }

            // Enter and exit transitions are None, so the badge appears and disappears at once as
            // the answer order changes.
            TextBadge(
                state = badgeState,
                modifier = Modifier.padding(2.dp),
                contentColor = BadgeColor,
                textStyle = AppTheme.typography.caption,
                enterTransition = EnterTransition.None,
                exitTransition = ExitTransition.None,
            )

            // This overlay comes after the card and badge in the Box, so it is drawn on top and
            // covers the same area while the card is off center. This keeps ItemClick limited to
            // the centered card.
            if (!existsInClickableZone) {
                PeripheryItemOverlay(coroutineScope, scrollState, item.key, Modifier.matchParentSize())
            }
        }
    }

    val hapticFeedback = LocalHapticFeedback.current
    // remember keeps this flag per card, so each card has its own flag.
    var isHapticExecuted by remember { mutableStateOf(false) }
    // The effect restarts each time the zone state flips. Entering the zone gives one tick and
    // sets the flag, and leaving the zone clears it. A card that is already centered on first
    // composition also ticks once.
    LaunchedEffect(existsInClickableZone) {
        if (!isHapticExecuted && existsInClickableZone) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            isHapticExecuted = true
        } else {
            isHapticExecuted = false
        }
    }
}

/**
 * Same layout, motion, tap gating and haptics as SurveyItem, but with a plus icon inside a dashed
 * outline. It has no badge, and it sends OpinionClick with no payload.
 */
@Composable
private fun CentralItemScope.OpinionItem(
    item: RealMindSetupSurveyListPageUiState.Opinion,
    onClick: (RealMindSetupAction) -> Unit,
    scrollState: LazyListState,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    val isInspecting = LocalInspectionMode.current

    val relativeOffset by remember { derivedStateOf { scrollState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == item.key }?.peripheryItemFraction(scrollState) } }
    // The item counts as selectable only while it is close to the center of the list
    val existsInClickableZone by remember { derivedStateOf { (relativeOffset ?: 1f) in -0.1f..0.1f } }

    val layerModifier = relativeOffset?.let { offset ->
        Modifier.graphicsLayer {
            val alphaValue = calcShrinkBack(offset)
            val scale = calcScale(offset)
            translationX = calcSwayOffset(offset, density)
            alpha = alphaValue
            scaleX = scale
            scaleY = scale
        }
    } ?: Modifier.graphicsLayer {
        // Without a known offset the item is only shown in previews
        val value = if (isInspecting) 1f else 0f
        scaleX = value
        scaleY = value
        translationX = value
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier
                .width(LocalConfiguration.current.screenWidthDp.dp)
                .padding(horizontal = 12.dp)
                .then(layerModifier),
        ) {
            // The Surface is transparent and has no border, so the dashed outline drawn in
            // drawBehind is the card's only visible edge. The shape still bounds the ripple.
            Surface(
                onClick = { onClick(RealMindSetupAction.OpenOpinionBox) },
                modifier = Modifier
                    .padding(10.dp)
                    .heightIn(min = LocalConfiguration.current.screenWidthDp.dp * 0.15f)
                    .fillMaxWidth()
                    .drawBehind {
                        // Dashed rounded outline
                        val cornerRadius = 16.dp.toPx()
                        // Dash and gap are the same length, so the outline alternates 2dp of line
                        // with 2dp of space.
                        val dashInterval = 2.dp.toPx()
                        drawRoundRect(
                            color = BorderColor,
                            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                            style = Stroke(
                                width = 1.dp.toPx(),
                                pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashInterval, dashInterval)),
                            ),
                        )
                    },
                shape = RoundedCornerShape(16.dp),
                color = Color.Transparent,
            ) {
                Box(
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = null,
                    )
                }
            }

            if (!existsInClickableZone) {
                PeripheryItemOverlay(coroutineScope, scrollState, item.key, Modifier.matchParentSize())
            }
        }
    }

    val hapticFeedback = LocalHapticFeedback.current
    var isHapticExecuted by remember { mutableStateOf(false) }
    LaunchedEffect(existsInClickableZone) {
        if (!isHapticExecuted && existsInClickableZone) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            isHapticExecuted = true
        } else {
            isHapticExecuted = false
        }
    }
}

/**
 * Opacity falls linearly with distance from center. An offset of 0.2 gives 0.7, 0.5 gives 0.25,
 * and ±2/3 gives 0.
 */
private fun calcShrinkBack(offset: Float): Float {
    val shrinkBack = 1f - (offset * 1.5f).absoluteValue
    return shrinkBack
}

/**
 * Shrinks more slowly than the fade. An offset of 0.3 gives a scale of 0.8, and 0.75 gives 0.5.
 */
private fun calcScale(offset: Float): Float {
    return 1f - offset.absoluteValue / 1.5f
}

// Sideways sway of up to 8dp that returns to zero at the center and at half an item away
private fun calcSwayOffset(offset: Float, density: Float): Float {
    // The sign is flipped so a card moves against its offset. At +0.25, sin is 1 and the shift is
    // -8dp. At -0.1 it is about +4.7dp. density turns the dp value into pixels.
    return density * 8f * -sign(offset) * sin(offset.absoluteValue * 2f * PI.toFloat())
}
