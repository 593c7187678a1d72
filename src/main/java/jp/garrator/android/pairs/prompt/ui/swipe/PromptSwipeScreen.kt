/*
 * Renders the prompt swipe screen from a single PromptSwipeState: a full-screen gradient
 * background, a content area that cross-fades between loading, error, empty and answer-list
 * states, and a header overlay on top. The screen keeps no business state of its own. Every user
 * action leaves through the callback parameters, and the close button goes to the activity's back
 * dispatcher. The header sizes its title card from its own measured width. The answer list reports
 * when it nears its end through a derived boolean, so the caller can load more. A create-post
 * button is pinned to the bottom whenever the state sets isPostCreateLinkShown.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.ui.compose.CentralItemLazyColumn
import jp.garrator.android.pairs.prompt.R
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource

import unnamed.AppTheme
import unnamed.BaseTheme
import unnamed.ButtonSize
import unnamed.LocalElevation
import unnamed.PairsTheme
import unnamed.PromptGradientBackground
import unnamed.PromptGradientButton
import unnamed.PromptStrings
import unnamed.PromptThemeResource
import unnamed.TextOnboardingButton
import unnamed.isNearEnd
import unnamed.plus
import unnamed.thenIf

/**
 * Stacks background, content and header in one Box; later children draw above earlier ones, so the
 * order of the three calls below decides what overlaps what.
 */
@Composable
internal fun PromptSwipeScreen(
    uiState: PromptSwipeState,
    onClickRetry: () -> Unit,
    onClickClap: (questionAnswerId: String, postId: Long) -> Unit,
    onClickPartner: (Boolean, Long, String, Long, Boolean) -> Unit,
    onClickPostCreate: (targetId: Long?, isLiking: Boolean) -> Unit,
    onLaunchLike: (questionId: String) -> Unit,
    onScrollEndIdeal: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The owner can be absent (for example in a preview), in which case the dispatcher is null and
    // the close button's onBack does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    Surface(
        modifier = modifier,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Drawn first so it fills the screen behind everything else and follows the current
            // theme resource on every state.
            PromptGradientBackground(
                theme = uiState.promptThemeResource,
                modifier = Modifier.fillMaxSize(),
            )

            // Content fills the whole screen, including the area under the status bar; only the
            // header is inset, so list items can scroll underneath it.
            Content(
                state = uiState,
                onClickRetry = onClickRetry,
                onClickClap = onClickClap,
                onClickPartner = onClickPartner,
                onClickPostCreate = onClickPostCreate,
                onLaunchLike = onLaunchLike,
                onScrollEndIdeal = onScrollEndIdeal,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(),
            )
            // Placed after Content so the header stays on top of the scrolling list;
            // statusBarsPadding keeps its row below the status bar.
            Header(
                uiState = uiState,
                onBack = {
                    backDispatcher?.onBackPressed()
                },
                modifier = Modifier
                    .statusBarsPadding()
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(),
            )
        }
    }
}

/**
 * Builds a two-part header: a row with the close button and feeling label, then a pill-shaped
 * white card with the title, the optional seasonal badge and the answer count.
 */
@Composable
private fun Header(uiState: PromptSwipeState, onBack: () -> Unit, modifier: Modifier = Modifier) {
    val density = LocalDensity.current

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Starts at 0.dp, so on the first frame the card has no width; the onSizeChanged callback
        // then writes the real width and triggers a recomposition. For example, a 1080 px wide
        // surface at density 3 gives 360dp, and 80% of that is 288dp before the cap is applied.
        var headerWidth by remember { mutableStateOf(0.dp) }
        // The dp value from LocalElevation is used here only as the upper bound for the card
        // width.
        val viewModeMaxWidth = LocalElevation.current.large

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { size ->
                    // The header card takes 80% of the measured width, capped at the max width.
                    headerWidth = with(density) { (size.width * 0.8f).toDp() }
                        .coerceAtMost(viewModeMaxWidth)
                },
            color = Color.Transparent,
        ) {
            // The trailing 24dp spacer matches the 24dp close button, so the weighted label
            // between them stays centred on the screen.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .heightIn(min = 56.dp),
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack, modifier = Modifier.size(24.dp)) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close_24),
                        tint = LocalContentColor.current,
                        contentDescription = stringResource(R.string.common_close),
                    )
                }

                // With a null feeling type the label box is still laid out and takes the remaining
                // width, so the row keeps the same shape.
                FeelingTypeLabel(
                    promptFeelingTypeResource = uiState.promptThemeResource?.feelingType,
                    modifier = Modifier.weight(1f),
                )

                Spacer(Modifier.width(24.dp))
            }
        }

        // An Int argument is a percentage, so 50 rounds each end fully and makes a pill at any
        // height.
        val shape = RoundedCornerShape(50)
        // Shadow comes before clip so the shadow is drawn outside the clipped area. The border is
        // added only for seasonal themes, and its brush falls back to transparent when there is no
        // feeling type. The width is applied last, from the measured headerWidth.
        Surface(
            modifier = Modifier
                .shadow(12.dp, shape)
                .clip(shape)
                .thenIf(
                    uiState.promptThemeResource?.isSeasonal == true,
                    Modifier.border(
                        width = 3.dp,
                        brush = uiState.promptThemeResource?.feelingType?.horizontalGradient
                            ?: SolidColor(Color.Transparent),
                        shape = shape,
                    ),
                )
                .width(headerWidth),
            color = Color.White,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A missing theme resource gives an empty title rather than skipping the Text,
                // which keeps the card's height stable.
                Text(
                    text = uiState.promptThemeResource?.title ?: "",
                    textAlign = TextAlign.Center,
                    style = PairsTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(8.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The badge needs both the seasonal flag and a non-null feeling type, because
                    // its background gradient comes from the feeling type.
                    val promptFeelingTypeResource = uiState.promptThemeResource?.feelingType
                    if (uiState.promptThemeResource?.isSeasonal == true && promptFeelingTypeResource != null) {
                        SeasonalLabel(
                            promptFeelingTypeResource = promptFeelingTypeResource,
                        )
                    }

                    // CountLabel decides for itself whether to show anything; it returns early
                    // when the gender is unknown.
                    CountLabel(
                        gender = uiState.meGender,
                        promptThemeResource = uiState.promptThemeResource,
                    )
                }
            }
        }
    }
}

/**
 * Shows the feeling-type icon and label side by side, or an empty box of the same layout weight
 * when there is no feeling type.
 */
@Composable
private fun FeelingTypeLabel(promptFeelingTypeResource: PromptFeelingTypeResource?, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        if (promptFeelingTypeResource != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is painted with the feeling type's horizontal gradient instead of a
                // flat tint. It has no content description because the text label next to it
                // carries the meaning.
                Icon(
                    imageVector = ImageVector.vectorResource(promptFeelingTypeResource.iconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                        .drawWithContent {
                            drawContent()
                            drawRect(promptFeelingTypeResource.horizontalGradient, blendMode = BlendMode.SrcAtop)
                        },
                )
                Text(
                    text = stringResource(promptFeelingTypeResource.labelResId),
                    style = PairsTheme.typography.titleMedium,
                )
            }
        }
    }
}

/**
 * Chooses the body for the current state kind and overlays the optional create-post button at the
 * bottom centre.
 */
@Composable
private fun Content(
    state: PromptSwipeState,
    onClickRetry: () -> Unit,
    onClickClap: (String, Long) -> Unit,
    onClickPartner: (Boolean, Long, String, Long, Boolean) -> Unit,
    onClickPostCreate: (Long?, Boolean) -> Unit,
    onLaunchLike: (String) -> Unit,
    onScrollEndIdeal: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Safe-drawing insets are read once here and used only for the spacer under the bottom button,
    // so the button clears the navigation bar.
    val systemBarPaddings = WindowInsets.safeDrawing.asPaddingValues()
    Box(
        modifier = modifier,
    ) {
        // The transition targets the whole state object; which body is shown is decided inside the
        // AnimatedContent lambda from the target state.
        val transition = updateTransition(
            targetState = state,
            label = "animated_content",
        )
        // Because contentKey is the state's kind, a new state of the same kind (such as an Ideal
        // state with more answers) updates in place without a fade. Only a change of kind, for
        // example Initializing to Ideal, cross-fades the two bodies.
        transition.AnimatedContent(
            modifier = Modifier.matchParentSize(),
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            contentKey = { it.kind },
        ) { target: PromptSwipeState ->
            when (target) {
                is PromptSwipeState.None -> {
                    // Ignore
                    Box(Modifier.matchParentSize())
                }

                is PromptSwipeState.Initializing -> {
                    InitialContent(Modifier.matchParentSize())
                }

                is PromptSwipeState.Error -> {
                    ErrorContent(onClickRetry, Modifier.matchParentSize())
                }

                is PromptSwipeState.Empty -> {
                    EmptyContent(target, onClickPostCreate, Modifier.matchParentSize())
                }

                is PromptSwipeState.Ideal -> {
                    IdealContent(
                        target,
                        onClickClap,
                        onClickPartner,
                        onClickPostCreate,
                        onLaunchLike,
                        onScrollEndIdeal,
                        Modifier.matchParentSize(),
                    )
                }
            }
        }
        // Composed after the AnimatedContent inside the same Box, so the button draws above
        // whichever body is showing, including the answer list.
        if (state.shouldShowPostCreateLink) {
            androidx.compose.foundation.layout.Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
            ) {
                val promptFeelingTypeResource = state.promptThemeResource?.feelingType
                // The click does nothing while promptThemeResource is null; otherwise it passes
                // the theme id with false as the second argument.
                PromptGradientButton(
                    promptFeelingTypeResource = promptFeelingTypeResource,
                    onClick = { state.promptThemeResource?.let { onClickPostCreate(it.themeId, false) } },
                    contentPadding = PaddingValues(
                        horizontal = 36.dp,
                        vertical = 16.dp,
                    ),
                ) {
                    Text(text = stringResource(R.string.prompt_swipe_item_text))
                }
                // The spacer has no content, so its size comes only from the combined safe-drawing
                // insets and the extra 32dp bottom padding, which lifts the button above the
                // system bars.
                Spacer(Modifier.padding(systemBarPaddings + PaddingValues(bottom = 32.dp)))
            }
        }
    }
}

/**
 * Shows the answers as a snapping vertical list and asks the caller for more when the list scrolls
 * close to its end.
 */
@Composable
private fun IdealContent(
    state: PromptSwipeState.Ideal,
    onClapClick: (String, Long) -> Unit,
    onPartnerClick: (Boolean, Long, String, Long, Boolean) -> Unit,
    onPostCreateClick: (Long?, Boolean) -> Unit,
    onLaunchLike: (String) -> Unit,
    onScrollEndIdeal: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One list state is shared by the column, the snapping fling and the near-end check, and each
    // item receives it as well.
    val listState = rememberLazyListState()

    // Snapping makes a fling settle with an item aligned, instead of stopping partway between two
    // items.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    // Holding the latest callback lets the LaunchedEffect below call the current lambda without
    // restarting whenever the caller passes a new one.
    val doOnReachEnd by rememberUpdatedState(onScrollEndIdeal)
    // derivedStateOf turns continuous scroll updates into a boolean that changes only when
    // isNearEnd flips, so the effect is keyed on edges and not on every frame.
    val isProximityToEnd by remember {
        derivedStateOf {
            isNearEnd(listState)
        }
    }

    // Stable per-item keys keep item state attached to the right answer when items are appended.
    // contentType by kind lets items of the same kind reuse each other's compositions.
    CentralItemLazyColumn(
        items = state.answers,
        modifier = modifier,
        itemKey = { _, target -> target.key },
        contentType = { _, target -> target.kind },
        state = listState,
        flingBehavior = flingBehavior,
    ) { lazyListState, _, _, promptSwipeItem: PromptSwipeItem ->
        PromptSwipeItem(
            uiState = promptSwipeItem,
            lazyListState = lazyListState,
            onClickClap = onClapClick,
            onClickPartner = onPartnerClick,
            onClickPostCreate = onPostCreateClick,
            onLaunchLike = onLaunchLike,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )
    }
    // Keyed on the boolean, so the callback fires once each time the list becomes near its end.
    // Staying near the end does not fire it again; scrolling away and coming back does.
    LaunchedEffect(isProximityToEnd) {
        if (isProximityToEnd) {
            doOnReachEnd()
        }
    }
}

/**
 * A small badge on a gradient background with rounded corners, showing the shared seasonal string
 * in white 10sp text on one line.
 */
@Composable
private fun SeasonalLabel(promptFeelingTypeResource: PromptFeelingTypeResource, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(brush = promptFeelingTypeResource.horizontalGradient),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.common_seasonal),
            modifier = Modifier
                .padding(horizontal = 5.dp, vertical = 2.dp),
            maxLines = 1,
            style = AppTheme.typography.labelSmall.copy(
                color = Color.White,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * Shows a person icon next to the total number of answers from both genders; nothing is drawn when
 * the viewer's gender is unknown.
 */
@Composable
private fun CountLabel(gender: Gender?, promptThemeResource: PromptThemeResource?, modifier: Modifier = Modifier) {
    // This early return hides the count even when answer counts are present.
    if (gender == null) return

    // Missing counts count as zero: 120 male and 80 female answers show "200", and a null theme
    // resource shows "0".
    val totalCount = (promptThemeResource?.answerCountMale ?: 0L) + (promptThemeResource?.answerCountFemale ?: 0L)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_common_person_24),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = AppTheme.colors.onSurface,
        )
        Text(
            text = totalCount.toString(),
            maxLines = 1,
            style = AppTheme.typography.bodySmall.copy(color = AppTheme.colors.onSurface),
        )
    }
}

/**
 * A centred message with a retry button below it, 16dp apart; tapping the button calls onRetry and
 * does nothing else.
 */
@Composable
private fun ErrorContent(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        ) {
            Text(
                text = stringResource(R.string.error_validation),
                textAlign = TextAlign.Center,
                style = PairsTheme.typography.bodyMedium,
            )
            TextOnboardingButton(
                onClick = onRetry,
                size = ButtonSize.Medium,
            ) {
                Text(text = stringResource(PromptStrings.retry))
            }
        }
    }
}

/**
 * Centres a card that holds the empty-state body, with its width capped the same way as the header
 * card.
 */
@Composable
private fun EmptyContent(
    emptyState: PromptSwipeState.Empty,
    onClap: (postId: Long?, isClapping: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Takes the smaller of the available width and the cap. With a 400dp cap, a 600dp-wide box
        // gives 400dp and a 320dp-wide box gives 320dp.
        val maxWidth = (this.maxWidth).coerceAtMost(maximumValue = LocalElevation.current.large)

        // The padding comes before the width, so the 24dp margin sits outside the card's set
        // width. The corner arguments run clockwise from top-start, so only the bottom-start
        // corner is tight at 8dp.
        Surface(
            modifier = Modifier
                .padding(24.dp)
                .width(maxWidth),
            shape = RoundedCornerShape(48.dp, 48.dp, 48.dp, 8.dp),
        ) {
            // The click callback is passed through unchanged; PromptSwipeEmptyContent decides when
            // to call it and with which post id and flag.
            PromptSwipeEmptyContent(
                state = emptyState,
                onClapListener = onClap,
            )()
        }
    }
}

/**
 * A centred 24dp spinner with a 2dp stroke in the base primary colour, shown while the state is
 * Initializing.
 */
@Composable
private fun InitialContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .size(24.dp),
            color = BaseTheme.colors.primary,
            strokeWidth = 2.dp,
        )
    }
}
