/*
 * Draws the curated detail screen: a surface with a large circle painted into its top-right
 * corner, a header with a delayed free-like badge and a close icon, and a swipeable stack of
 * approach cards. The public screen reads everything from screenState and passes each card gesture
 * back to it by user ID. The header keeps its own delayed copy of the free-like count so the badge
 * appears and disappears with a lag and an animation.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.AppTheme
import unnamed.ApproachCard
import androidx.compose.ui.graphics.SolidColor
import unnamed.ApproachCardStackView
import unnamed.ClickableIcon
import unnamed.DefaultCircleColor
import unnamed.LikeCounter
import unnamed.R

@Composable
private fun Container(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    circleColor: Color = DefaultCircleColor,
    contentColor: Color = Color.Unspecified,
    content: @Composable () -> Unit = {}
) {
    Surface(
        modifier = modifier,
        color = color,
        contentColor = contentColor
    ) {
        Box {
            // The canvas fills the whole Box behind the content, so the circle's size follows the
            // laid-out content.
            Canvas(modifier = Modifier.fillMaxSize()) {
                // For a height of 100 and a width of 400, the radius is 140 and the center is
                // (260, 0). The circle then spans x from 120 to 400, just touching the right edge,
                // and runs past the bottom edge.
                val circleRadius = 1.4f * size.height
                drawCircle(
                    color = circleColor,
                    radius = circleRadius,
                    center = Offset(-circleRadius + size.width, 0f)
                )
            }

            content()
        }
    }
}

@Composable
private fun Header(
    freeLikeCount: Int?,
    title: String,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {}
) {
    // フリーライクバッジの見え方を制御するための遅延ロジック
    var delayedFreeLikeCount by remember { mutableIntStateOf(0) }
    
    // freeLikeCountが変更された時に遅延付きで更新
    LaunchedEffect(freeLikeCount) {
        val delayMillis = 500L

        kotlinx.coroutines.delay(delayMillis)

        // A null count leaves the previous delayed value in place instead of resetting it to 0.
        freeLikeCount?.let {
            delayedFreeLikeCount = it
        }
    }
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth()
                .padding(
                    top = 24.dp,
                    start = 24.dp,
                    end = 24.dp + 28.dp,
                    bottom = 24.dp
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Visibility is keyed to the delayed count, so the badge enters only after the 500 ms
            // delay plus the 300 ms fade delay.
            AnimatedVisibility(
                visible = delayedFreeLikeCount > 0,
                enter = expandVertically(initialHeight = { -it }) +
                        fadeIn(animationSpec = tween(delayMillis = 300)),
                exit = shrinkVertically(animationSpec = tween(delayMillis = 500), targetHeight = { -it }) +
                        fadeOut(animationSpec = tween(delayMillis = 300))
            ) {
                FreeLike(delayedFreeLikeCount)
            }

            Text(
                text = title,
                style = AppTheme.typography.headlineSmall
            )
        }

        // Placed last in the Box so it draws above the Column and receives taps there.
        ClickableIcon(
            ImageVector.vectorResource(R.drawable.ic_close),
            onBackClick,
            Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .size(24.dp)
        )
    }
}


@Composable
private fun FreeLike(count: Int, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.free_like_label),
            color = LocalContentColor.current,
            style = AppTheme.typography.bodySmall
        )

        // This adds to the 4 dp spacedBy gaps on both of its sides, giving 12 dp between the label
        // and the counter.
        Spacer(modifier = Modifier.width(4.dp))

        LikeCounter(
            count,
            brush = SolidColor(Color.Unspecified),
            icon = ImageVector.vectorResource(R.drawable.ic_free_like),
            size = with(LocalDensity.current) { 20.sp.toDp() }
        )
    }
}

@Composable
fun SearchGroupingCuratedDetailScreen(
    title: String,
    screenState: SearchGroupingCuratedDetailScreenStateType,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {}
) {
    Container(
        modifier = modifier,
        circleColor = Color(android.graphics.Color.parseColor(screenState.uiState.backgroundColor))
    ) {
        Column(
            modifier = Modifier.padding(contentPadding),
            verticalArrangement = Arrangement.Top
        ) {
            // This value is fed straight into Header, whose delay logic decides when the badge
            // actually changes.
            val remainingFreeLikeCount = screenState.uiState.remainingFreeLikeCount

            Header(
                freeLikeCount = remainingFreeLikeCount,
                title = title,
                onBackClick = onBackClick
            )

            val uiState = screenState.uiState
            val stackUiState = screenState.cardUiState
            val stackState = screenState.cardStackController()

            ApproachCardStackView(
                screenState.uiState.partners,
                // 現在表示中のカード
                uiState.partners.firstOrNull { it.id == stackUiState.currentPartnerId },
                Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 16.dp),
                { it.id },
                stackState,
                { partnerUiState, offset -> screenState.onCardRatioChanged(partnerUiState.id, offset) },
                onSwipeEnd = { partnerUiState -> screenState.onPartnerDismissed(partnerUiState.id) },
                onSwipeStart = { screenState.onScreenReset() },
                onItemSwipe = { partnerUiState ->
                    screenState.onCardApproach(partnerUiState.id, partnerUiState.behavior)
                },
                onItemEvent = { partnerUiState, direction ->
                    val flag = stackUiState.likeFlags[partnerUiState.id] ?: false
                    screenState.onCardSwiped(partnerUiState.id, direction, flag)
                },
                fraction = { screenState.ratio(it.id) },
                onReset = { screenState.onReset() },
                onDismiss = { screenState.onRewind() }
            ) {
                // Each card's state is built with the same per-user offset that is passed to the
                // stack as itemOffset.
                ApproachCard(
                    screenState.cardUiState(it, screenState.ratio(it.id)),
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .fillMaxWidth()
                )
            }

            // This receives the same stackState instance given to the stack view above, so both
            // work on one shared stack state.
            screenState.HandleCardEvents(stackState)
        }
    }
}
