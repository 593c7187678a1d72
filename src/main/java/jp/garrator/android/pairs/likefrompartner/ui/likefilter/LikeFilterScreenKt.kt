/*
 * Renders the like-filter panel and its separate purchase-button strip, choosing what to draw from
 * a LikeFilterUiState. LikeFilterScreen wraps LikeFilterScreenContent, which picks loading,
 * nothing, or the ideal content. The ideal content animates between a top page and sub-pages by
 * page level, with buildContentTransform choosing slide or fade from the pages' depths. Both
 * public composables report their measured pixel heights through callbacks, and the top page
 * receives the button strip's height as a lambda.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.page.LikeFilterConditionTopPage
import unnamed.ButtonSize
import unnamed.LikeFilterConditionMultiplePage
import unnamed.LikeFilterConditionStatePage
import unnamed.PrimaryButton
import unnamed.AppTheme

/**
 * Only the top two corners are rounded, by 24dp, and the bottom edge stays square.
 */
private val surfaceShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
/**
 * Fixes the loading box at 250dp, so the panel has a set height while data loads.
 */
val contentHeight = 250.dp

/**
 * Callers get the panel's pixel height on every size change and must supply the list state. The
 * state is kept by the caller, so it survives page switches.
 */
@Composable
fun LikeFilterScreen(
    lazyListState: LazyListState,
    uiState: LikeFilterUiState,
    lpButtonAreaHeight: () -> Int,
    onHeightChange: (Int) -> Unit,
    onItemUpdate: (LikeFilterCondition) -> Unit,
    onPageOpen: (LikeFilterCondition) -> Unit,
    onPageClose: () -> Unit,
    onResetClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onSizeChanged yields an IntSize in pixels, and only its height is forwarded. It fires again
    // whenever the page content resizes the surface.
    Surface(
        modifier = modifier.onSizeChanged { baseScreenHeightPx ->
            onHeightChange(baseScreenHeightPx.height)
        },
        shape = surfaceShape,
        color = AppTheme.colors.surface,
    ) {
        LikeFilterScreenContent(
            lazyListState = lazyListState,
            uiState = uiState,
            lpButtonAreaHeight = lpButtonAreaHeight,
            onFilterConditionUpdate = onItemUpdate,
            onNavigatePage = onPageOpen,
            onClosePage = onPageClose,
            onResetClick = onResetClick,
        )
    }
}

@Composable
@Suppress("DEPRECATION")
private fun LikeFilterScreenContent(
    lazyListState: LazyListState,
    uiState: LikeFilterUiState,
    lpButtonAreaHeight: () -> Int,
    onFilterConditionUpdate: (LikeFilterCondition) -> Unit,
    onNavigatePage: (LikeFilterCondition) -> Unit,
    onClosePage: () -> Unit,
    onResetClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        when (uiState) {
            // Both states leave the Box empty, so no content and no callbacks are shown.
            LikeFilterUiState.ErrorState,
            LikeFilterUiState.UnavailableState,
            -> {
                // Nothing is shown for these states
                Unit
            }

            LikeFilterUiState.LoadingState -> LikeFilterScreenLoadingContent()

            is LikeFilterUiState.IdealState -> LikeFilterScreenIdealContent(
                lazyListState = lazyListState,
                uiState = uiState,
                lpButtonAreaHeight = lpButtonAreaHeight,
                onFilterConditionUpdate = onFilterConditionUpdate,
                onNavigatePage = onNavigatePage,
                onClosePage = onClosePage,
                onResetClick = onResetClick,
                modifier = Modifier
                    .fillMaxWidth(),
            )
        }
    }
}

@Suppress("DEPRECATION", "MagicNumber")
@Composable
private fun LikeFilterScreenIdealContent(
    lazyListState: LazyListState,
    uiState: LikeFilterUiState.IdealState,
    lpButtonAreaHeight: () -> Int,
    onFilterConditionUpdate: (LikeFilterCondition) -> Unit,
    onNavigatePage: (LikeFilterCondition) -> Unit,
    onClosePage: () -> Unit,
    onResetClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because contentKey is the PageLevel class, only a change of class animates. Going from one
    // StatePage target to another keeps the same key, so the content updates in place with no
    // transition.
    AnimatedContent(
        targetState = uiState.page,
        modifier = modifier,
        transitionSpec = { buildContentTransform() },
        contentAlignment = Alignment.Center,
        label = "like_filter_page_content",
        contentKey = { it::class },
    ) { pageLevel ->
        when (pageLevel) {
            // The hoisted lazyListState is reused here, so the top page's scroll position outlives
            // its leaving composition while a sub-page is open. lpButtonAreaHeight stays a lambda,
            // so it is read when the page uses it.
            LikeFilterUiState.PageLevel.TopPage -> {
                LikeFilterConditionTopPage(
                    lazyListState = lazyListState,
                    condition = uiState.uiCondition,
                    lpButtonAreaHeight = lpButtonAreaHeight,
                    isLoading = uiState.isLoading,
                    onItemUpdate = onFilterConditionUpdate,
                    onPageOpen = onNavigatePage,
                    onResetClick = onResetClick,
                )
            }

            is LikeFilterUiState.PageLevel.MultiplePage<*> -> {
                // Sub-pages get only the target and the update and close callbacks. They go back
                // through onClosePage rather than onNavigatePage.
                LikeFilterConditionMultiplePage(
                    uiType = pageLevel.target,
                    onFilterConditionUpdate = onFilterConditionUpdate,
                    onClosePage = onClosePage,
                )
            }

            is LikeFilterUiState.PageLevel.StatePage<*> -> {
                LikeFilterConditionStatePage(
                    item = pageLevel.target,
                    onItemUpdate = onFilterConditionUpdate,
                    onPageClose = onClosePage,
                )
            }
        }
    }
}

@Composable
private fun LikeFilterScreenLoadingContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(contentHeight),
        contentAlignment = Alignment.Center,
    ) {
        Loading()
    }
}

/**
 * Reports its own pixel height on every size change. It draws a button only when the state is
 * IdealState and the subscription status has a non-null title resource; otherwise the transparent
 * Surface is empty.
 */
@Composable
fun LikeFilterLpButtonArea(
    uiState: LikeFilterUiState,
    onLpButtonAreaHeightChange: (Int) -> Unit,
    onOpenLikeFilterPurchaseLp: (LikeFilterConditionUiModel.SubscriptionStatus) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .onSizeChanged { newSize ->
                onLpButtonAreaHeightChange(newSize.height)
            },
        color = Color.Transparent,
    ) {
        // The null check on lpButtonTitleResId is what lets stringResource below take it as
        // non-null.
        if (uiState is LikeFilterUiState.IdealState &&
            uiState.uiCondition.subscriptionStatus.lpButtonTitleResId != null
        ) {
            // The background is applied before the padding, so the gradient covers the padded area
            // too. It runs from transparent at the top to white at a quarter of the height, then
            // stays white.
            PrimaryButton(
                onClick = { onOpenLikeFilterPurchaseLp(uiState.uiCondition.subscriptionStatus) },
                modifier = Modifier
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.25f to Color.White,
                        ),
                    )
                    .fillMaxWidth()
                    .padding(
                        horizontal = 24.dp,
                        vertical = 32.dp,
                    ),
                size = ButtonSize.Large,
            ) {
                Text(text = stringResource(id = uiState.uiCondition.subscriptionStatus.lpButtonTitleResId))
            }
        }
    }
}

// Slides forward or back depending on the page depth, and cross-fades between pages of the same depth
private fun AnimatedContentTransitionScope<LikeFilterUiState.PageLevel>.buildContentTransform(): ContentTransform {
    // Depth decides direction: same depth fades, greater depth goes forward, and lesser depth goes
    // back.
    val initialDepth = initialState.priority.toFloat()
    val targetDepth = targetState.priority.toFloat()
    return when {
        // Reached only when the page classes differ but their depths match, since equal keys never
        // animate.
        initialDepth == targetDepth -> ContentTransform(
            targetContentEnter = fadeIn(animationSpec = tween()),
            initialContentExit = fadeOut(animationSpec = tween()),
            targetContentZIndex = targetDepth,
        )

        // Going deeper, both pages slide left: the new page enters from the right edge and the old
        // one leaves to the left. Giving the target a zIndex equal to its depth draws deeper pages
        // above shallower ones.
        initialDepth < targetDepth -> ContentTransform(
            targetContentEnter = slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(),
            ),
            initialContentExit = slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(),
            ),
            targetContentZIndex = targetDepth,
        )

        else -> ContentTransform(
            targetContentEnter = slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(),
            ),
            initialContentExit = slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(),
            ),
            targetContentZIndex = targetDepth,
        )
    } using SizeTransform(clip = false)
}
