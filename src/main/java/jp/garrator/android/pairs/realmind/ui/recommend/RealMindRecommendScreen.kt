/*
 * Renders the recommendation panel for one RecommendState: an optional header, then exactly one
 * body chosen by the state's subtype (card carousel, no-data explainer, finish, no-partner or
 * error), plus a setup button. Every tap and every ON_START impression becomes a RecommendAction
 * passed up through onAction, so the caller owns all state changes and feeds back a new uiState.
 * Scroll positions for the carousel and the no-data page live together in a
 * RealMindRecommendScrollState, which rememberRealMindRecommendScrollState saves and restores
 * through scrollStateSaver. The carousel's card size is worked out by gradientOffset from the
 * space the layout leaves for it.
 */
package jp.garrator.android.pairs.realmind.ui.recommend

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.resource.TextResource
import kotlin.math.roundToInt
import unnamed.AppIcon
import unnamed.AppIconButton
import unnamed.AppTheme
import unnamed.ColorPalette
import unnamed.FreeLikeGlitteringLabel
import unnamed.LinkText
import unnamed.LocalLayoutDimensions
import unnamed.PairsTheme
import unnamed.PrimaryButton
import unnamed.R
import unnamed.SecondaryButton
import unnamed.gradientForeground
import unnamed.withNestedScroll

/**
 * Entry composable: picks the body for uiState, hands each body its own part of scrollState, and
 * overlays the setup button for the terminal states. contentPadding applies to the header and body
 * column only, not to the overlaid button.
 */
@Composable
internal fun RealMindRecommendScreen(
    uiState: RecommendState,
    onAction: (RecommendAction) -> Unit,
    scrollState: RealMindRecommendScrollState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // NoneState composes nothing, not even the Surface, so none of the bodies' ON_START
    // impression effects are registered while hidden.
    if (uiState is RecommendState.NoneState) {
        return
    }

    // Reads of currentOnAction always reach the newest onAction passed on recomposition, without
    // restarting anything that captured it.
    val currentOnAction by rememberUpdatedState(newValue = onAction)
    Surface(
        modifier = modifier,
    ) {
        Box {
            Column(
                modifier = Modifier.padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // NoDataState draws its own concept title and info icon inside the scrolling page,
                // so the shared header is left out there; every other visible state gets it.
                if (uiState !is RecommendState.NoDataState) {
                    Header(
                        remainingFreeLikeCount = uiState.remainingFreeLikeCount,
                        onAction = currentOnAction,
                        modifier = Modifier.padding(horizontal = 24.dp),
                    )
                }

                // Each body takes weight(1f) so it fills the height left under the header. Any
                // subtype not listed gets an empty weighted Box, which keeps the header at the top
                // with a blank area below.
                when (uiState) {
                    is RecommendState.IdealState -> IdealContent(
                        state = uiState,
                        onAction = onAction,
                        listState = scrollState.idealLazyListState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                    )

                    is RecommendState.NoDataState -> NoDataContent(
                        state = uiState,
                        onAction = onAction,
                        scrollState = scrollState.noDataScrollState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                    )

                    is RecommendState.FinishState -> FinishContent(
                        Modifier
                            .padding(bottom = 60.dp)
                            .fillMaxWidth()
                            .weight(1f)
                    )
                    is RecommendState.NoPartnerState -> NoPartnerContent(
                        onAction,
                        Modifier
                            .padding(bottom = 60.dp)
                            .fillMaxWidth()
                            .weight(1f)
                    )
                    is RecommendState.ErrorState -> ErrorContent(
                        uiState,
                        onAction,
                        Modifier
                            .padding(bottom = 60.dp)
                            .fillMaxWidth()
                            .weight(1f)
                    )

                    else -> Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                }
            }

            // Only these three states get the overlaid setup button; their bodies carry 60dp of
            // bottom padding, so the centred content sits in the area above where this button is
            // placed 16dp from the bottom. IdealContent places its own button inline and
            // NoDataContent uses primary buttons instead.
            if (uiState is RecommendState.FinishState ||
                uiState is RecommendState.ErrorState ||
                uiState is RecommendState.NoPartnerState
            ) {
                FabButton(
                    onAction = onAction,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 16.dp),
                )
            }
        }
    }
}

/**
 * Error body with a retry button that sends RequestLoad.
 */
@Composable
private fun ErrorContent(state: RecommendState.ErrorState, onAction: (RecommendAction) -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.real_mind_recommend_error_message),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodySmall,
            )
            // Disabled while state.isLoading is true, so a retry cannot be sent again until the
            // caller reports the load as finished.
            SecondaryButton(
                onClick = { onAction(RecommendAction.RequestLoad) },
                enabled = state.isLoading.not(),
            ) {
                Text(text = stringResource(R.string.real_mind_recommend_retry))
            }
        }
    }
}

/**
 * Setup button that sends OpenSetup; used both as the overlay in RealMindRecommendScreen and
 * inline under the carousel in IdealContent.
 */
@Composable
private fun FabButton(
    onAction: (RecommendAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    SecondaryButton(
        onClick = { onAction(RecommendAction.OpenSetup) },
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_real_mind),
                contentDescription = null,
                // Scales with the font size like the label next to it.
                modifier = Modifier.size(with(density) { 24.sp.toDp() }),
            )
            Text(text = stringResource(R.string.real_mind_recommend_setup))
        }
    }
}

/**
 * Header with an optional free-like label and a link that sends OpenConceptLp.
 */
@Composable
private fun Header(
    remainingFreeLikeCount: Int,
    onAction: (RecommendAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
    ) {
        Spacer(Modifier.height(20.dp))
        // A count of 0 or less drops the label; the two spacers stay, so the link keeps its place
        // 24dp below the top in both cases.
        if (remainingFreeLikeCount > 0) {
            FreeLikeGlitteringLabel(
                counter = remainingFreeLikeCount,
            )
        }
        Spacer(Modifier.height(4.dp))
        LinkText(
            text = TextResource.of(R.string.real_mind_recommend_concept),
            icon = ImageVector.vectorResource(R.drawable.ic_info),
            iconTint = ColorPalette.gray500,
            onClick = { onAction(RecommendAction.OpenConceptLp) },
        )
    }
}

/**
 * Carousel body: the cards fill the space above an inline setup button, and each ON_START reports
 * the carousel as shown.
 */
@Composable
private fun IdealContent(
    state: RecommendState.IdealState,
    onAction: (RecommendAction) -> Unit,
    listState: LazyListState,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // Used by the lifecycle effect below, so the latest callback is called even though the effect
    // is set up once.
    val currentOnAction by rememberUpdatedState(newValue = onAction)
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Built on the same listState the LazyRow scrolls, so flinging and the saved scroll
        // position act on one list.
        val flingBehavior = rememberSnapFlingBehavior(listState)
        Column(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Takes the height left after the 16dp vertical padding and the setup button, and
            // exposes it as maxWidth and maxHeight for sizing the cards.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // Converts the constraints to pixels and back, so cardSize changes whenever the
                // available area does. For example, a 400x600dp area at density 1 yields a
                // 368x520dp card (see gradientOffset).
                val cardSize = with(density) {
                    gradientOffset(
                        size = IntSize(maxWidth.roundToPx(), maxHeight.roundToPx()),
                        horizontalMarginDp = 16.dp,
                        topMarginDp = 8.dp,
                    )
                }

                LazyRow(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .withNestedScroll()
                        .matchParentSize(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    verticalAlignment = Alignment.Top,
                    flingBehavior = flingBehavior,
                ) {
                    // Every card gets the same cardSize and the unwrapped onAction.
                    val cardContent = IdealItemContent(state.cards, onAction, cardSize)
                    items(state.cards.size) { index ->
                        cardContent(this, index)
                    }
                }
            }
            // Aligned on its own because the inner Column has no horizontal alignment of its own.
            FabButton(
                onAction = onAction,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }
    }

    // Reports the carousel as shown on every ON_START.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        currentOnAction(RecommendAction.ShownContentPartnerCarousel)
    }
}

/**
 * Explainer shown when there is no data: concept title, setup buttons, and three numbered points
 * whose pictures depend on the user's gender.
 */
@Composable
private fun NoDataContent(
    state: RecommendState.NoDataState,
    onAction: (RecommendAction) -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    val currentOnAction by rememberUpdatedState(newValue = onAction)
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weighted Spacer pushes the info button to the right edge. Its action carries
            // meGender, so the handler knows which gender the explainer was shown for.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
            ) {
                Spacer(Modifier.weight(1f))
                AppIconButton(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_info),
                    onClick = { onAction(RecommendAction.OpenLp(state.meGender)) },
                    modifier = Modifier.size(24.dp),
                    tint = ColorPalette.gray500,
                )
            }
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_real_mind),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .gradientForeground(appealBrush),
            )
            Spacer(Modifier.height(height = 8.dp))
            Text(
                text = stringResource(R.string.real_mind_recommend_concept),
                style = AppTheme.typography.titleLarge.copy(textAlign = TextAlign.Center),
            )
            Spacer(Modifier.height(height = 4.dp))
            Text(
                text = stringResource(R.string.real_mind_recommend_no_data_description),
                style = AppTheme.typography.bodySmall.copy(
                    color = AppTheme.colors.secondaryText,
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(Modifier.height(height = 16.dp))
            // Both primary buttons, at the top and at the bottom of the page, send
            // OpenSetupFromContentNoData through currentOnAction.
            PrimaryButton(
                onClick = { currentOnAction(RecommendAction.OpenSetupFromContentNoData) },
            ) {
                Text(text = stringResource(R.string.real_mind_recommend_setup))
            }
            Spacer(Modifier.height(height = 36.dp))
            // All three point boxes are pinned to LocalLayoutDimensions' contentMaxWidth, so they keep
            // one width whatever the text length.
            PointAppealBox(
                1,
                R.string.real_mind_recommend_point1_title,
                R.string.real_mind_recommend_point1_description,
                PairsTheme.icon1,
                Modifier.width(LocalLayoutDimensions.current.contentMaxWidth),
            )
            Spacer(Modifier.height(height = 24.dp))
            PointAppealBox(
                2,
                R.string.real_mind_recommend_point2_title,
                R.string.real_mind_recommend_point2_description,
                when (state.meGender) {
                    Gender.Female -> PairsTheme.icon2
                    Gender.Male -> PairsTheme.icon3
                },
                Modifier.width(LocalLayoutDimensions.current.contentMaxWidth),
            )
            Spacer(Modifier.height(height = 24.dp))
            PointAppealBox(
                3,
                R.string.real_mind_recommend_point3_title,
                R.string.real_mind_recommend_point3_description,
                when (state.meGender) {
                    Gender.Female -> PairsTheme.icon4
                    Gender.Male -> PairsTheme.icon5
                },
                Modifier.width(LocalLayoutDimensions.current.contentMaxWidth),
            )
            Spacer(Modifier.height(height = 24.dp))
            // Same action as the top button; only the label differs.
            PrimaryButton(
                onClick = { currentOnAction(RecommendAction.OpenSetupFromContentNoData) },
            ) {
                Text(text = stringResource(R.string.real_mind_recommend_concept))
            }
            Spacer(Modifier.height(height = 48.dp))
        }
    }

    // Reports the no-data state as shown on every ON_START.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        currentOnAction(RecommendAction.ShownContentNoData)
    }
}

/**
 * Rounded card showing a "POINT n" badge, a title, a description and a picture, with a cobalt glow
 * behind them.
 */
@Composable
private fun PointAppealBox(
    index: Int,
    subTitleRes: Int,
    descriptionRes: Int,
    iconRes: Int,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        color = ColorPalette.white,
        contentColor = AppTheme.colors.primaryText,
        border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.05f)),
    ) {
        Column(
            modifier = Modifier
                .drawWithCache {
                    // The glow is drawn first and drawContent() after, so the text and picture sit
                    // on top of it. Stops 0.4 cobalt, clear, clear spread at 0, 0.5 and 1 of the
                    // radius, so on a 300px-wide box the glow fades out 150px from the bottom
                    // centre.
                    onDrawWithContent {
                        // Soft glow rising from the bottom centre of the box.
                        drawRect(
                            brush = Brush.radialGradient(
                                colors = listOf(
                                    ColorPalette.blue600.copy(alpha = 0.4f),
                                    Color.Transparent,
                                    Color.Transparent,
                                ),
                                center = Offset(size.width / 2f, size.height),
                                radius = size.width,
                            ),
                        )
                        drawContent()
                    }
                }
                .padding(start = 24.dp, top = 32.dp, end = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The badge border takes LocalContentColor, which the Surface above sets to
            // primaryText. RoundedCornerShape(50) is a 50% corner, giving a pill.
            Text(
                text = "POINT $index",
                modifier = Modifier
                    .gradientForeground(appealBrush)
                    .border(1.dp, LocalContentColor.current, RoundedCornerShape(50))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                style = AppTheme.typography.labelMedium,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(subTitleRes),
                style = AppTheme.typography.titleSmall.copy(textAlign = TextAlign.Center),
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(descriptionRes),
                style = AppTheme.typography.bodySmall.copy(
                    color = AppTheme.colors.secondaryText,
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(Modifier.height(24.dp))
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
            )
        }
    }
}

/**
 * Body shown when there is no partner to recommend; each ON_START reports it as shown.
 */
@Composable
private fun NoPartnerContent(
    onAction: (RecommendAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val currentOnAction by rememberUpdatedState(newValue = onAction)
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppIcon(
                ImageVector.vectorResource(R.drawable.ic_real_mind),
                tint = ColorPalette.gray500,
                size = 72.dp,
            )
            Text(
                text = stringResource(R.string.real_mind_recommend_no_partner_title),
                modifier = Modifier.padding(top = 8.dp),
                style = AppTheme.typography.titleMedium.copy(textAlign = TextAlign.Center),
            )
            Text(
                text = stringResource(R.string.real_mind_recommend_no_partner_description),
                style = AppTheme.typography.bodyMedium.copy(textAlign = TextAlign.Center),
            )
        }
    }

    // Reports the no-partner state as shown on every ON_START.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        currentOnAction(RecommendAction.ShownContentNoPartner)
    }
}

/**
 * Body shown once recommendations are finished; it is static and reports nothing, unlike the other
 * bodies.
 */
@Composable
private fun FinishContent(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppIcon(
                ImageVector.vectorResource(R.drawable.ic_real_mind),
                tint = ColorPalette.gray500,
                size = 72.dp,
            )
            Text(
                text = stringResource(R.string.real_mind_recommend_finish_title),
                style = AppTheme.typography.titleMedium.copy(textAlign = TextAlign.Center),
                modifier = Modifier.padding(top = 8.dp),
            )
            Text(
                text = stringResource(R.string.real_mind_recommend_finish_description),
                style = AppTheme.typography.bodyMedium.copy(textAlign = TextAlign.Center),
            )
        }
    }
}

// Gradient shared by the feature icon and the POINT labels.
private val appealBrush: Brush = Brush.linearGradient(
    colors = listOf(
        ColorPalette.ocean,
        ColorPalette.teal,
        ColorPalette.blue600,
        ColorPalette.green600,
    ),
    start = Offset.Zero,
    end = Offset.Infinite,
)

/**
 * Flattens both scroll positions into three Ints in a fixed order: carousel item index, carousel
 * pixel offset, no-data scroll value. restore reads them back by position, so adding or reordering
 * an entry must change save and restore together.
 */
private val scrollStateSaver = listSaver<RealMindRecommendScrollState, Int>(
    save = {
        listOf(
            it.idealLazyListState.firstVisibleItemIndex,
            it.idealLazyListState.firstVisibleItemScrollOffset,
            it.noDataScrollState.value,
        )
    },
    restore = {
        RealMindRecommendScrollState(
            idealLazyListState = LazyListState(
                firstVisibleItemIndex = it[0],
                firstVisibleItemScrollOffset = it[1],
            ),
            noDataScrollState = ScrollState(initial = it[2]),
        )
    },
)

/**
 * Survives recomposition, configuration change and saved-state restore through scrollStateSaver;
 * the first time, it builds a state from RealMindRecommendScrollState's defaults.
 */
@Composable
internal fun rememberRealMindRecommendScrollState(): RealMindRecommendScrollState {
    return rememberSaveable(
        saver = scrollStateSaver
    ) {
        RealMindRecommendScrollState()
    }
}

// Largest card size with a width:height ratio of 0.7072136 that fits in the area left after the margins.
private fun Density.gradientOffset(size: IntSize, horizontalMarginDp: Dp, topMarginDp: Dp): DpSize {
    // Subtracts both side margins from the width and twice topMarginDp from the height; the sizes
    // are in pixels, the margins in Dp converted with this Density.
    val widthWithoutMargin = size.width - (horizontalMarginDp * 2).toPx()
    val heightWithoutMargin = size.height - (topMarginDp * 2).toPx()
    // Wider than the ratio, the height sets the size; narrower, the width does. At density 1,
    // 600x600 gives 568x584, and 568/584 ≈ 0.97, so the card is 413x584. A zero height makes the
    // ratio infinite and takes this branch; 0/0 is NaN, fails the test and takes the else branch.
    return if (widthWithoutMargin / heightWithoutMargin >= 0.7072136f) {
        DpSize(
            width = (0.7072136f * heightWithoutMargin).roundToInt().toDp(),
            height = heightWithoutMargin.toDp(),
        )
    } else {
        // Example: 400x600 at density 1 leaves 368x584, and 368/584 ≈ 0.63 is below the ratio, so
        // the width stays 368 and the height is 368/0.7072136 ≈ 520.35, rounded to 520.
        DpSize(
            width = widthWithoutMargin.toDp(),
            height = (widthWithoutMargin / 0.7072136f).roundToInt().toDp(),
        )
    }
}
