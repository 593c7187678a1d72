/*
 * Renders the pickup screen from one PickupScreenStateType object: PickupScreen cross-fades
 * between empty, exhaustion, error and supply content, choosing by the PickupScreenState2 subtype
 * that state.getScreenState() returns. The supply branch stacks a rounded background, a header
 * with the remaining free count, the swipeable card stack and two splash overlays inside one Box.
 * Every read (cards, drag ratios, style) and every user event (drag, swipe, rewind, approach,
 * reset) goes through that same state object. The error branch is the only one that calls the
 * caller's onRetry lambda; the card stack's fetch callback goes to state.onRetry() instead.
 */
package jp.garrator.android.pairs.pickup.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import jp.garrator.android.pairs.pickup.R

import unnamed.AppIcon
import unnamed.AppTheme
import unnamed.ApproachCard
import unnamed.ApproachCardStackView
import unnamed.ColorPalette
import unnamed.LikeCounter
import unnamed.OutlinedButton
import unnamed.PickupSplashForInitial
import unnamed.toStableList

/**
 * Shows the card stack for a Supply state, wiring each card stack callback to the matching method
 * on state.
 */
@Composable
private fun CardContainer(
    state: PickupScreenStateType,
    modifier: Modifier = Modifier,
) {
    // This reads state.getScreenState() again rather than taking the value AnimatedContent passes
    // to its lambda, so what is drawn follows whatever that call returns now.
    val screenState = state.getScreenState()
    // For any state other than Supply the function returns without emitting anything, leaving the
    // Box empty.
    val supply = screenState as? PickupScreenState2.Supply
        ?: return
    val cardApproachUiState = state.getCardStackStyle()
    Box(
        modifier = modifier,
    ) {
        // currentPartnerId is nullable. When it is null no partner matches, so selfContent is null
        // and the approach buttons are not shown.
        val currentUserId = cardApproachUiState.currentPartnerId
        // The stack appears only while there is at least one partner. It fades in over 300 ms and
        // fades out with the default spec, so an emptied list animates the stack away instead of
        // showing an empty stack.
        androidx.compose.animation.AnimatedVisibility(
            visible = supply.partnerContents.isNotEmpty(),
            enter = fadeIn(tween(durationMillis = 300)),
            exit = fadeOut(),
        ) {
            val controller = state.getCardStackController()
            // partners keeps every entry, including the one also passed as selfContent. Both lists
            // are rebuilt from supply.partnerContents whenever this lambda recomposes.
            val partners = supply.partnerContents
                .map { ApproachCardPartnerUiState(it) }
                .toStableList()
            // Takes the first entry whose partner id equals the current user's id value. Later
            // duplicates are ignored.
            val selfContent = supply.partnerContents
                .firstOrNull { content ->
                    content.partner.id == currentUserId?.value
                }
                ?.let { ApproachCardPartnerUiState(it) }
            // The callbacks translate card-level events into state calls keyed by the partner id,
            // and drag steps are ignored. A card becoming the top one is approached with its
            // behavior. In a swipe, the third flag is true only when likeFlags maps that id to
            // true, so a missing key counts as false. Each card's UI state is built from
            // state.getRatio for that card, the same ratio the approach buttons receive. The
            // buttons' like tap resets the stack's card (likes it), the skip tap refreshes it.
            ApproachCardStackView(
                partners,
                selfContent,
                Modifier.fillMaxSize(),
                { user -> state.getItemKey(user) },
                controller,
                onScrollFraction = { user, ratio ->
                    state.onCardDrag(user.id, ratio)
                },
                onDragAmount = { _, _ -> },
                onSwipeEnd = { user ->
                    state.onCardSelected(user.id)
                },
                onRewind = { user ->
                    state.onCardRewind(user.id)
                },
                onSwipeStart = {
                    state.onRetry()
                },
                onItemSwipe = { user ->
                    state.onCardApproach(user.id, user.behavior)
                },
                onItemEvent = { user, direction ->
                    state.onCardSwiped(
                        user.id,
                        direction,
                        cardApproachUiState.likeFlags[user.id] == true,
                    )
                },
                fraction = { user ->
                    state.getRatio(user.id)
                },
                onReset = {
                    state.onCardStackReset()
                },
                onDismiss = {
                    state.onCardStackRefresh()
                },
            ) { user ->
                ApproachCard(
                    state.getCardUiState(user, state.getRatio(user.id)),
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .fillMaxWidth(),
                )
            }
            // Runs inside the AnimatedVisibility content, so the card events are handled only
            // while the stack is shown. It receives the same controller that the stack was given.
            state.handleCardEvents(controller)
        }
    }
}

/**
 * Centered error message and a retry button; pressing the button calls onClickRetry directly, with
 * no state change made here.
 */
@Composable
fun ErrorContent(onClickRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.pickup_error_message),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyLarge,
        )
        // Fixed 24 dp gap between the message and the button.
        Spacer(Modifier.size(24.dp))
        OutlinedButton(
            onClick = onClickRetry,
        ) {
            Text(text = stringResource(R.string.pickup_retry))
        }
    }
}

/**
 * Centered placeholder shown when no cards are left to supply, made of a 56 dp white icon, a title
 * and a secondary description.
 */
@Composable
private fun ExhaustionContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppIcon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_pickup_exhaustion),
                tint = ColorPalette.white,
                size = 56.dp,
            )
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(R.string.pickup_exhaustion_title),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(R.string.pickup_exhaustion_description),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Rounded 20 dp panel behind the supply content. The clip keeps the fill inside the rounded shape.
 */
@Composable
private fun Background(
    modifier: Modifier = Modifier,
) {
    // The 3 dp border uses the same brand brush as the fill, so the edge matches the fill.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .border(
                width = 3.dp,
                brush = AppTheme.brushes.primary,
                shape = RoundedCornerShape(20.dp),
            )
            .background(AppTheme.brushes.primary),
    )
}

/**
 * Black bar with the title on the left and a like counter showing the like value on the right.
 */
@Composable
private fun Header(like: Int, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        color = ColorPalette.nearBlack,
        contentColor = ColorPalette.white,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all width the counter does not use, pushing the counter
            // to the end of the row.
            Text(
                text = stringResource(R.string.pickup_header_title),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.headlineSmall,
            )
            // The icon size is 20.sp converted to dp through the current density, so the icon
            // scales with the user's font scale like the text does.
            LikeCounter(
                count = like,
                brush = SolidColor(ColorPalette.white),
                icon = ImageVector.vectorResource(R.drawable.ic_pickup_like),
                size = with(LocalDensity.current) { 20.sp.toDp() },
            )
        }
    }
}

/**
 * Lays out the supply screen as layers in one Box. Later children draw above earlier ones, so the
 * splashes cover the header and cards.
 */
@Composable
private fun SupplyContent(
    state: PickupScreenStateType,
    modifier: Modifier = Modifier,
) {
    // Same guard as in CardContainer: anything other than Supply leaves this composable empty.
    val supply = state.getScreenState() as? PickupScreenState2.Supply
        ?: return
    Box(
        modifier = modifier,
    ) {
        // Fills the whole Box, while the header and cards sit 2 dp inside it so the rounded edge
        // stays visible around them.
        Background(modifier = Modifier.fillMaxSize())
        Column(
            modifier = Modifier.padding(2.dp),
        ) {
            // The header counter shows remainingFreeCount, the same number both splashes receive.
            Header(like = supply.remainingFreeCount)

            CardContainer(
                state = state,
            )
        }
        // First-time splash, fading in and out with default specs. Closing it calls
        // state.onScreenResumed(). Hiding it depends on shouldShowInitialSplash turning false,
        // because nothing here changes that flag.
        androidx.compose.animation.AnimatedVisibility(
            visible = supply.shouldShowInitialSplash,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            PickupSplashForInitial(
                supplyFreeCount = supply.remainingFreeCount,
                // Consumes taps so they don't reach the cards below.
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    ),
                onClose = {
                    state.onScreenResumed()
                },
            )
        }
        // The update splash appears instantly (snap) and fades out over 300 ms. If both flags are
        // true, this one is drawn above the initial splash.
        androidx.compose.animation.AnimatedVisibility(
            visible = supply.shouldShowUpdateSplash,
            enter = fadeIn(snap()),
            exit = fadeOut(tween(durationMillis = 300)),
        ) {
            // Its end also calls state.onScreenResumed(), as closing the initial splash does.
            PickupSplashForUpdate(
                updateFreeLikeCount = supply.remainingFreeCount,
                // Consumes taps so they don't reach the cards below.
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    ),
                onAnimationEnd = {
                    state.onScreenResumed()
                },
            )
        }
    }
}

/**
 * Entry composable: picks the content for the current screen state and animates between states
 * with a simultaneous fade-in and fade-out.
 */
@Composable
fun PickupScreen(
    onRetry: () -> Unit,
    state: PickupScreenStateType,
    modifier: Modifier = Modifier,
) {
    // Wrapping onRetry in rememberUpdatedState means the error button always invokes the latest
    // lambda the caller passed, even if the error content does not recompose.
    val onRetryState by rememberUpdatedState(onRetry)
    Surface(
        modifier = modifier,
    ) {
        // The transition targets the current screen state. AnimatedContent compares contentKey, so
        // two states with equal keys reuse the same content without a cross-fade, and only a key
        // change fades.
        val transition = updateTransition(state.getScreenState(), label = "Navigation content")
        transition.AnimatedContent(
            modifier = Modifier.disableSplitMotionEvents(),
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            contentKey = {
                it.stateType
            }
        ) { screenState ->
            when (screenState) {
                is PickupScreenState2.None -> {
                    // The None state still fills the screen so that the Surface keeps its size
                    // during the fade.
                    Box(
                        modifier = Modifier.fillMaxSize()
                    )
                }
                is PickupScreenState2.Exhaustion -> ExhaustionContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp),
                )
                is PickupScreenState2.Error -> ErrorContent(onClickRetry = onRetryState, modifier = Modifier.fillMaxSize())
                is PickupScreenState2.Supply -> SupplyContent(
                    state = state,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp),
                )

            }
        }
    }
}
