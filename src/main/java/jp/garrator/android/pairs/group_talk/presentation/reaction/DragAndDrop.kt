/*
 * Drag-and-drop for Compose, with every piece sharing one SlotState. DragTarget writes the
 * payload, content, start position and accumulated drag delta into the state. PressDraggable draws
 * a floating copy through MoveContentInDrag while the state is visible. DropTarget tests the
 * pointer's root position against its own bounds and passes the payload to its content once the
 * drag has ended over it. A drag therefore runs in order: start sets value and offset, each drag
 * step grows anchorOffset, and end clears visible while keeping value.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import unnamed.SlotState

@Composable
fun <T> MoveContentInDrag(state: SlotState<T>, modifier: Modifier = Modifier) {
    // Root-space top of this box, used to turn the root-space pointer y into a local translation.
    var topOffset by remember { mutableFloatStateOf(0f) }
    var size by remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier
            .onGloballyPositioned { coordinates ->
                topOffset = coordinates.boundsInRoot().top
                size = coordinates.size
            }
            .graphicsLayer {
                // Current pointer in root coordinates: the drag start point plus every delta added
                // since.
                val p = state.offset + state.anchorOffset
                scaleX = 1.3f
                scaleY = 1.3f
                // Hidden until the dragged content has been measured
                alpha = if (size == IntSize.Zero) 0f else 0.9f
                // Centers the scaled copy on the pointer; scaling is about the center, so a
                // 100px-wide box at scale 1.3 is shifted left by 50px.
                translationX = p.x - size.width / 2f
                // Subtracts this box's own root top, so a pointer at y=300 over a box whose top is
                // at y=100 translates by 200 before centering.
                translationY = p.y - topOffset - size.height / 2f
            }
    ) { state.content?.invoke() }
}

@Composable
fun <T> PressDraggable(state: SlotState<T>, modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // The floating copy sits inside the same box as the content, so its translation is relative to
    // this box.
    Box(modifier.wrapContentSize()) {
        content()
        if (state.visible) {
            MoveContentInDrag(state)
        }
    }
}

@Composable
fun <T> DragTarget(
    state: SlotState<T>,
    dataToDrop: T,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Root position of this target, refreshed on every layout so a drag start can be converted to
    // root space.
    var currentPosition by remember {
        mutableStateOf(Offset.Zero)
    }
    val currentData by rememberUpdatedState(dataToDrop)
    val currentContent by rememberUpdatedState(content)
    Box(modifier = modifier
        .onGloballyPositioned {
            currentPosition = it.positionInRoot()
        }
        .pointerInput(Unit) {
            // Drag start stores the root touch point, e.g. target at (40,200) touched at (10,5)
            // gives (50,205); drag end keeps value so a drop target can read it, while cancel
            // clears it.
            detectDragGestures(
                onDrag = { change, dragAmount ->
                    change.consume()
                    state.anchorOffset += dragAmount
                },
                onDragStart = {
                    state.value = currentData
                    state.visible = true
                    state.offset = currentPosition + it
                    state.content = currentContent
                },
                onDragEnd = {
                    state.visible = false
                    state.anchorOffset = Offset.Zero
                },
                onDragCancel = {
                    state.anchorOffset = Offset.Zero
                    state.visible = false
                    state.value = null
                }
            )
        }
    ) {
        // Hides the original while its own payload is being dragged, so only the floating copy
        // shows.
        if (!state.visible || state.value != dataToDrop) content()
    }
}

@Composable
fun <T> DropTarget(
    state: SlotState<T>,
    backgroundColor: Color,
    inBoundColor: Color,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(T?) -> Unit
) {
    val dragPosition = state.offset
    val dragOffset = state.anchorOffset
    var isCurrentDropTarget by remember { mutableStateOf(false) }
    var color by remember { mutableStateOf(Color.Transparent) }
    // The highlight color changes only when hover status flips, and is transparent before the
    // first run.
    LaunchedEffect(isCurrentDropTarget) {
        color = if (isCurrentDropTarget) inBoundColor else backgroundColor
    }

    Box(
        modifier
            .background(color, RoundedCornerShape(16.dp))
            .onGloballyPositioned { coordinates ->
                // The dragged item is over this target when its position lies inside these bounds
                isCurrentDropTarget = coordinates.boundsInRoot().contains(dragPosition + dragOffset)
            },
    ) {
        // Hands over the payload only after the drag has ended over this target; otherwise content
        // receives null.
        val localValue = if (isCurrentDropTarget && !state.visible) state.value else null
        content(localValue)
    }
}
