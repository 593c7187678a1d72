/*
 * Renders the pickup screen as a rounded gradient panel holding a header with an animated count
 * and a swipeable card stack, plus two splash overlays. Every composable reads one
 * LegacyPickupScreenStateType, which supplies the ui and selection state, card keys and swipe
 * progress, and receives every card callback. The start screen state picks the overlay: a static
 * Shown state shows the initial splash inside the card area only, while a non-static Shown state
 * shows the update splash over the whole panel. Both splashes route clicks to onNavigateBack.
 */
package jp.garrator.android.pairs.pickup.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.modifier.DisableSplitMotionEvents
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import kotlinx.collections.immutable.toImmutableList
import unnamed.AnimatedCounter
import unnamed.AppTheme
import unnamed.ApproachCardStackViewContent
import unnamed.ApproachCardStackViewItem
import unnamed.PickupSplashForInitial
import unnamed.R

@Composable
private fun Background(modifier: Modifier = Modifier) {
    // The clip comes before the border and fill, so both stay inside the 20dp corners; border and
    // fill use the same primary brush.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .border(3.dp, AppTheme.brushes.primary, RoundedCornerShape(20.dp))
            .background(brush = AppTheme.brushes.primary)
    )
}

@Composable
private fun CardContainer(
    state: LegacyPickupScreenStateType,
    modifier: Modifier = Modifier,
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {},
) {
    // Remembered so the tap-swallowing clickable on the initial splash keeps the same interaction
    // source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Box(modifier = modifier) {
        val uiState = state.uiState()
        val selectionState = state.selectionState()
        val currentUserId = selectionState.currentUserId
        // The stack is shown only while there are partner contents; it fades in over 300 ms and
        // fades out with the default fadeOut when the list becomes empty.
        val visible = uiState.partnerContents.isNotEmpty()
        val enter = fadeIn(tween(300))
        val exit = fadeOut()
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            // The same card stack state goes to the stack view and to CardStackEffect below, so
            // the effect works on the stack being shown.
            val cardStackState = state.rememberCardStackState()
            // currentPartner is the first partner whose user id equals the selected currentUserId
            // value, and null when no id is selected or none matches. For example, with partners
            // whose ids are A, B and C and a selected id of B, it is B's card state.
            ApproachCardStackViewContent(
                partnerContents = uiState.partnerContents
                    .map { ApproachCardPartnerUiState.from(it) }
                    .toImmutableList(),
                currentPartner = uiState.partnerContents
                    .firstOrNull { it.user.id == currentUserId?.value }
                    ?.let { ApproachCardPartnerUiState.from(it) },
                modifier = Modifier.Companion.fillMaxSize(),
                key = { state.cardKey(it) },
                cardStackState = cardStackState,
                onSwipeProgress = { partner, progress -> state.updateSwipeProgress(partner.userId, progress) },
                onCardClick = { _, _ -> onFirstAction() },
                onPrimaryClick = { partner ->
                    state.onPrimaryAction(partner.userId)
                    onSecondAction()
                },
                onSecondaryClick = { partner ->
                    state.onSecondaryAction(partner.userId)
                    onSecondAction()
                },
                onStackEnd = { state.onStackEnd() },
                onDetailClick = { partner -> state.onDetailClick(partner.userId, partner.detail) },
                onSwiped = { partner, direction ->
                    // Partners missing from the flag map are treated as unflagged
                    state.onSwiped(partner.userId, direction, selectionState.swipeFlags[partner.userId] ?: false)
                },
                heightMeasurer = { partner -> state.getSwipeProgress(key = partner.userId) },
                onUndo = { state.onUndo() },
                onReload = { state.onReload() },
                itemRenderer = { partner ->
                    ApproachCardStackViewItem(
                        data = state.cardStackItem(
                            partner = partner,
                            progress = state.getSwipeProgress(key = partner.userId),
                        ),
                        modifier = Modifier.Companion
                            .clip(shape = RoundedCornerShape(20.dp))
                            .fillMaxWidth(),
                    )
                },
            )
            // Called after the stack view and inside the same visibility block, so the effect
            // exists only while the stack is shown.
            state.CardStackEffect(cardStackState)
        }
        // The start screen state is read again here, so this overlay follows the latest ui state.
        val startScreenState = state.uiState().startScreenState
        // Only a static Shown state shows this splash. A Shown state with isStatic false hides it
        // and shows the update splash in LegacyPickupScreen instead.
        val startScreenVisible = startScreenState is StartScreenState.Shown && startScreenState.isStatic
        AnimatedVisibility(
            visible = startScreenVisible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The free count falls back to 0 when there is no connection info, the same fallback
            // the header and the update splash use.
            PickupSplashForInitial(
                freeCount = state.uiState().connectionInfo?.count ?: 0,
                // Swallows taps so they do not reach the cards underneath
                modifier = Modifier.Companion
                    .clip(RoundedCornerShape(20.dp))
                    .fillMaxSize()
                    .clickable(interactionSource = interactionSource, indication = null, onClick = {}),
                onClick = { state.onNavigateBack() },
            )
        }
    }
}

/**
 * Shows the title, a small icon and an animated count in one row. The inner row takes the
 * remaining width through weight(1f), and only the start side is padded.
 */
@Composable
private fun Header(
    count: Int,
    modifier: Modifier = Modifier,
    color: Color = Color.Companion.White,
) {
    // Provides the color as the content color so the title picks it up. The icon and counter are
    // always white, whatever color is passed.
    CompositionLocalProvider(LocalContentColor provides color) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.Companion.CenterVertically,
        ) {
            Row(
                modifier = Modifier.Companion.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Companion.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.pickup_header_title),
                    style = AppTheme.typography.title,
                )
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_pickup_header),
                    contentDescription = null,
                    modifier = Modifier.Companion.size(10.dp),
                    tint = Color.Companion.White,
                )
                // 17.dp is converted to sp with the current density, so the counter stays 17dp
                // tall whatever the user's font scale is.
                AnimatedCounter(
                    count = count,
                    color = Color.Companion.White,
                    fontSize = with(LocalDensity.current) { 17.dp.toSp() },
                )
            }
        }
    }
}

/**
 * Entry point that stacks the padded panel, its header and cards, and the full-panel update
 * splash, all driven by the given state. onFirstAction and onSecondAction are passed through to
 * the card container.
 */
@Composable
fun LegacyPickupScreen(
    state: LegacyPickupScreenStateType,
    modifier: Modifier = Modifier,
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {},
) {
    Box(
        modifier = DisableSplitMotionEvents(modifier),
    ) {
        Box(
            modifier = Modifier.padding(
                horizontal = 10.dp,
                vertical = 8.dp,
            )
        ) {
            // Drawn first and filling the box, so the column and the update splash are drawn on
            // top of it.
            Background(modifier = Modifier.Companion.fillMaxSize())
            // The header and cards are inset 2dp from the panel edge.
            Column(modifier = Modifier.Companion.padding(2.dp)) {
                Header(count = state.uiState().connectionInfo?.count ?: 0)
                CardContainer(
                    state = state,
                    onFirstAction = onFirstAction,
                    onSecondAction = onSecondAction,
                )
            }
            // This is the non-static counterpart of the check in CardContainer, so at most one of
            // the two splashes is visible for a Shown state.
            val startScreenState = state.uiState().startScreenState
            val visible = startScreenState is StartScreenState.Shown && !startScreenState.isStatic
            // snap() makes the update splash appear at once, and it fades out over 300 ms. It
            // covers the header as well as the cards.
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(snap()),
                exit = fadeOut(tween(300)),
            ) {
                PickupSplashForUpdate(
                    freeCount = state.uiState().connectionInfo?.count ?: 0,
                    modifier = Modifier.Companion.clip(RoundedCornerShape(20.dp)).fillMaxSize(),
                    onClick = { state.onNavigateBack() },
                )
            }
        }
    }
}
