/*
 * Draws a swipeable card stack from its controller (see CardStackControllers.kt): the cards still
 * in the stack, up to the setting's visibleCount, the top one last so that it lies above the rest.
 * The top card follows the user's drag (seekTo) and, when let go, flings away or springs back
 * (setOnCompletion). Cards that have left the stack (isPlaying) are not drawn. The callbacks tell
 * the caller of the top card's swipe ratio while it moves, of each drag step and each drag's end,
 * of a card that became the top one, of a card that left the stack and which way, of a card that
 * came back (rewind), and of the stack running out of cards.
 */
package com.yuyakaido.android.cardstackview.compose

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import unnamed.Buffer2
import unnamed.SwipeDirection

@Composable
fun <T> a(
    items: List<T>,
    modifier: Modifier,
    contentKey: (T) -> Any?,
    controller: Buffer2<T>,
    onSwipeRatio: (T, Float) -> Unit,
    onDrag: (T, Offset) -> Unit,
    onDragEnd: (T) -> Unit,
    onRewind: (T) -> Unit,
    onStackEnd: () -> Unit,
    onTopCard: (T) -> Unit,
    onSwiped: (T, SwipeDirection) -> Unit,
    content: @Composable (T) -> Unit,
) {
    val latestOnSwiped = rememberUpdatedState(onSwiped)
    val latestOnRewind = rememberUpdatedState(onRewind)
    val remaining = items.filter { controller.lookup(it)?.isPlaying() != true }
    val top = remaining.firstOrNull()
    LaunchedEffect(top?.let(contentKey)) {
        if (top != null) onTopCard(top) else if (items.isNotEmpty()) onStackEnd()
    }
    items.forEach { item ->
        val player = controller.lookup(item) ?: return@forEach
        key(contentKey(item)) {
            // A card that leaves the stack reports its direction; one that comes back, its rewind.
            LaunchedEffect(player) {
                var wasOut = false
                snapshotFlow { player.isPlaying() }.collect { out ->
                    if (out) {
                        player.playbackState?.let { latestOnSwiped.value(item, it) }
                    } else if (wasOut) {
                        latestOnRewind.value(item)
                    }
                    wasOut = out
                }
            }
        }
    }
    Box(modifier = modifier) {
        remaining.take(controller.cursor.visibleCount).asReversed().forEach { item ->
            val player = controller.lookup(item) ?: return@forEach
            key(contentKey(item)) {
                val isTop = item == top
                if (isTop) {
                    LaunchedEffect(player) {
                        snapshotFlow { player.getVolume() }.collect { onSwipeRatio(item, it) }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            if (isTop) {
                                translationX = player.getPosition()
                                translationY = player.getDuration()
                                rotationZ = player.getSpeed()
                            } else {
                                scaleX = controller.cursor.scaleInterval
                                scaleY = controller.cursor.scaleInterval
                            }
                        }
                        .then(
                            if (isTop && controller.cursor.swipeMethod.canSwipeManually()) {
                                Modifier.pointerInput(player) {
                                    detectDragGestures(
                                        onDragEnd = {
                                            player.setOnCompletion { }
                                            onDragEnd(item)
                                        },
                                        onDragCancel = {
                                            player.pause()
                                            onDragEnd(item)
                                        },
                                    ) { change, amount ->
                                        change.consume()
                                        player.seekTo(amount)
                                        onDrag(item, amount)
                                    }
                                }
                            } else {
                                Modifier
                            },
                        ),
                ) {
                    content(item)
                }
            }
        }
    }
}
