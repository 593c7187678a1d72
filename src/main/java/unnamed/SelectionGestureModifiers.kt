/*
 * Builds a Modifier that drives a SelectionController for one selectable id from two gesture
 * listeners: a touch observer and a non-touch drag listener, which passes false for isInTouchMode.
 * Each callback reads the layout through the layoutResult lambda and does nothing when it is null
 * or not attached. The touch observer adds each drag delta to a remembered start point. The other
 * listener passes the last accepted position as previousPosition. Both move their anchor only when
 * updateSelection returns true. A drag-begin callback must run before the drag calls, since it
 * calls handleDragBegin and sets the anchor.
 */
package unnamed

import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.hasSelection
import androidx.compose.foundation.text.selection.selectionGestureInput
import androidx.compose.ui.Modifier

fun selectionGestures(controller: SelectionController, selectableId: Long, layoutResult: () -> TextLayoutResultProxy?): Modifier =
    buildSelectionGestures(controller, selectableId, layoutResult)


/**
 * Each listener object keeps its own mutable fields, which live as long as the returned modifier.
 */
private fun buildSelectionGestures(controller: SelectionController, selectableId: Long, layoutResult: () -> TextLayoutResultProxy?): Modifier {
    // Touch drag: the selection follows the start position plus the distance dragged so far.
    val longPressDragGestureDetector = object : DragObserver {
        // Anchor point for the touch drag; it moves to the last position the controller accepted.
        var dragBeginPosition = Offset.Zero
        // Deltas added up since the last accepted update, e.g. anchor (10,10) with drags (3,0)
        // then (2,0), the first rejected, gives (15,10) on the second call.
        var dragTotalDistance = Offset.Zero

        override fun onDown(point: Offset) {}

        override fun onUp() {}

        override fun onStart(downPosition: Offset) {
            layoutResult()?.let { layoutResult ->
                if (!layoutResult.isAttached) {
                    // Non-local return out of onStart, so the hasSelection check below is also
                    // skipped.
                    return
                }
                controller.handleDragBegin(layoutResult, downPosition, SelectionAdjustment.Companion.n(), true)
                dragBeginPosition = downPosition
            }
            // The distance is zeroed only when the controller reports a selection for this id
            // after the begin call.
            if (controller.hasSelection(selectableId)) {
                dragTotalDistance = Offset.Zero
            }
        }

        override fun onDrag(dragDistance: Offset) {
            layoutResult()?.let { layoutResult ->
                if (!layoutResult.isAttached) {
                    return
                }
                // Without a selection for this id the delta is dropped, not added to the total.
                if (!controller.hasSelection(selectableId)) {
                    return
                }
                dragTotalDistance += dragDistance
                val dragBeginDragMovementPosition = dragBeginPosition + dragTotalDistance
                // On false the anchor and total stay put, so the next delta is still measured from
                // the same anchor.
                if (controller.updateSelection(
                        positionInLayout = layoutResult,
                        lastPosition = dragBeginDragMovementPosition,
                        updateStartHandle = false,
                        adjustment = SelectionAdjustment.Companion.n(),
                        previousPosition = dragBeginPosition,
                        isInTouchMode = true,
                    )
                ) {
                    dragBeginPosition = dragBeginDragMovementPosition
                    dragTotalDistance = Offset.Zero
                }
            }
        }

        // A finished touch drag clears the selection just as a cancel does.
        override fun onStop() = onCancel()

        override fun onCancel() {
            if (controller.hasSelection(selectableId)) {
                controller.clearSelection()
            }
        }
    }
    // Its Boolean results go back to selectionGestureInput: false when the layout is attached but
    // unusable, and mostly true or the hasSelection result otherwise.
    val dragToSelectionState = object : SelectionDragListener {
        // Previous position handed to updateSelection; it changes only when an update is accepted.
        private var lastGlobalPositionPx = Offset.Zero

        override fun onDragStart(position: Offset, start: SelectionAdjustment): Boolean =
            layoutResult()?.let { layoutResult ->
                if (!layoutResult.isAttached) {
                    return@let false
                }
                controller.handleDragBegin(layoutResult, position, start, false)
                lastGlobalPositionPx = position
                // The result is whether this id has a selection after the begin call, not whether
                // the begin succeeded.
                controller.hasSelection(selectableId)
            } ?: false

        // Uses the caller's adjustment. It returns true once layout and selection are present,
        // even if the update is rejected, and also true when the layout is null.
        override fun onDrag(position: Offset, start: SelectionAdjustment): Boolean =
            layoutResult()?.let { layoutResult ->
                if (!layoutResult.isAttached) {
                    return@let false
                }
                if (!controller.hasSelection(selectableId)) {
                    return@let false
                }

                if (controller.updateSelection(
                        positionInLayout = layoutResult,
                        lastPosition = position,
                        updateStartHandle = false,
                        adjustment = start,
                        previousPosition = lastGlobalPositionPx,
                        isInTouchMode = false,
                    )
                ) {
                    lastGlobalPositionPx = position
                }
                true
            } ?: true

        // Same flow as onDrag, but with the fixed adjustment SelectionAdjustment.Companion.l().
        override fun onDragEnd(position: Offset): Boolean =
            layoutResult()?.let { layoutResult ->
                if (!layoutResult.isAttached) {
                    return@let false
                }
                if (!controller.hasSelection(selectableId)) {
                    return@let false
                }
                if (controller.updateSelection(
                        positionInLayout = layoutResult,
                        lastPosition = position,
                        updateStartHandle = false,
                        adjustment = SelectionAdjustment.Companion.l(),
                        previousPosition = lastGlobalPositionPx,
                        isInTouchMode = false,
                    )
                ) {
                    lastGlobalPositionPx = position
                }
                true
            } ?: true

        // Unlike onDrag, this updates even when no selection exists yet, then reports whether one
        // exists now.
        override fun onPress(position: Offset): Boolean =
            layoutResult()?.let { layoutResult ->
                if (!layoutResult.isAttached) {
                    return@let false
                }

                if (controller.updateSelection(
                        positionInLayout = layoutResult,
                        lastPosition = position,
                        updateStartHandle = false,
                        adjustment = SelectionAdjustment.Companion.l(),
                        previousPosition = lastGlobalPositionPx,
                        isInTouchMode = false,
                    )
                ) {
                    lastGlobalPositionPx = position
                }

                controller.hasSelection(selectableId)
            } ?: false

        // Clears without checking hasSelection, unlike onCancel in the touch observer.
        override fun onReset() {
            controller.clearSelection()
        }
    }

    // The non-touch listener comes first in the call and the touch observer second.
    return Modifier.selectionGestureInput(dragToSelectionState, longPressDragGestureDetector)
}
