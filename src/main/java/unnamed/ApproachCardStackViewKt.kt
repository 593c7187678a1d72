/*
 * Lays a swipeable card stack over the full area of a Box and, when a current partner is given,
 * overlays the approach buttons at the bottom center. The stack is drawn by `a`, which receives
 * the items, the buffer and every swipe, drag, rewind and event callback unchanged. The buttons
 * get their scroll fraction from the `fraction` lambda and send their taps to `onReset` and
 * `onDismiss`. Nothing is drawn inside the Box when `items` is empty.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.yuyakaido.android.cardstackview.compose.a
import androidx.compose.ui.geometry.Offset
import jp.garrator.android.pairs.partner.compose.card.approach.PartnerCardApproachButtons
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState

/** The approach buttons' size and the space on either side of each, in dp. */
private const val approachButtonSize = 56f
private const val approachButtonSpacing = 8f

/**
 * The default `buffer` is built from the same `items` and `onPartnerContentClick` passed here, so
 * callers who supply their own buffer must keep it consistent with `items`.
 */
@Composable
fun ApproachCardStackView(
    items: ImmutableList<ApproachCardPartnerUiState>,
    partnerContent: ApproachCardPartnerUiState?,
    modifier: Modifier = Modifier,
    onPartnerContentClick: (ApproachCardPartnerUiState) -> Any = { it },
    buffer: CardStackBuffer<ApproachCardPartnerUiState> = a(items, CardStackControllerConfig(), onPartnerContentClick),
    onScrollFraction: (ApproachCardPartnerUiState, Float) -> Unit = { _, _ -> },
    onDragAmount: (ApproachCardPartnerUiState, Offset) -> Unit = { _, _ -> },
    onSwipeEnd: (ApproachCardPartnerUiState) -> Unit = {},
    onRewind: (ApproachCardPartnerUiState) -> Unit = {},
    onSwipeStart: () -> Unit = {},
    onItemSwipe: (ApproachCardPartnerUiState) -> Unit = { },
    onItemEvent: (ApproachCardPartnerUiState, SwipeDirection) -> Unit = { _, _ -> },
    fraction: @Composable (ApproachCardPartnerUiState) -> Float = { 0.0f },
    onReset: () -> Unit = {},
    onDismiss: () -> Unit = {},
    content: @Composable (ApproachCardPartnerUiState) -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        // An empty list hides the approach buttons as well, even when `partnerContent` is
        // non-null.
        if (items.isNotEmpty()) {
            // `onItemSwipe` is wrapped in a lambda that forwards each item unchanged.
            a(
                items,
                Modifier.fillMaxSize(),
                onPartnerContentClick,
                buffer,
                onScrollFraction,
                onDragAmount,
                onSwipeEnd,
                onRewind,
                onSwipeStart,
                { partnerContent -> onItemSwipe(partnerContent) },
                onItemEvent,
                content,
            )
            // Inside this block `content` is the non-null partner state and shadows the composable
            // `content` parameter.
            partnerContent.let { content ->
                if (content != null) {
                    // With the default `fraction`, `scrollFraction` is always 0.0f; the left tap
                    // calls `onReset` and the right tap calls `onDismiss`.
                    PartnerCardApproachButtons(
                        approachButtonSize,
                        approachButtonSpacing,
                        behavior = content.behavior,
                        modifier = Modifier
                            .padding(1.dp)
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        ratio = fraction(content),
                        onLeftTap = onReset,
                        onRightTap = onDismiss,
                    )
                }
            }
        }
    }
}
