/*
 * Runs one pointer-input pass over a layout node. measure turns the constraints and event into a
 * pointer event, hit-tests the pointers that need it, records their hits in a shared tracker,
 * dispatches the event through the tracker and packs two flags into a MeasureResult. A processing
 * flag blocks re-entry, and release does nothing while a pass is running.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

class LayoutMeasurer(layoutNode: LayoutNode) {
    private val layoutNode = layoutNode

    private val pointerEventBuilder = PointerEventBuilder()
    private val hit = HitPathTracker(layoutNode.k())

    /**
     * Buffer reused for each pointer's hit results; it is cleared after each pointer so one
     * pointer's hits never carry into the next.
     */
    private val relevantChanges = HitResults()

    private var processing = false

    fun measure(
        constraints: MeasureConstraints,
        event: VectorTransform,
        isInBounds: Boolean
    ): Int {
        // A nested call made during an active pass returns both flags false and leaves the shared
        // state alone.
        if (processing) return MeasureResult.create(false, false)

        return try {
            processing = true
            val pointerEvent = pointerEventBuilder.prepare(constraints, event)

            // Every change is dispatched when no pointer is or was pressed
            var fullyCancelled = true
            val changes = pointerEvent.changes
            for (index in 0 until changes.size()) {
                val change = changes.valueAt(index)
                if (change.isPressed || change.isPreviousPressed) {
                    fullyCancelled = false
                    break
                }
            }

            for (index in 0 until pointerEvent.changes.size()) {
                val change = pointerEvent.changes.valueAt(index)
                if (fullyCancelled || change.shouldDispatch()) {
                    val isTouchEvent = PointerTypes.typeMatches(
                        change.type, PointerTypes.Companion.touch()
                    )

                    // Get a subset of hit results
                    layoutNode.x0(
                        pointerPosition = change.position,
                        hitTestResult = relevantChanges,
                        isTouchEvent = isTouchEvent,
                    )

                    // A pointer whose hit test found nothing is not added to the tracker.
                    if (relevantChanges.isNotEmpty()) {
                        // Add the hit results to the tracker
                        hit.updatePointers(
                            id = change.pointerId,
                            relevantChanges = relevantChanges,
                            otherPointerEncompassingRootId = change.shouldDispatch()
                        )
                        relevantChanges.clear()
                    }
                }
            }


            hit.clearHits()
            val dispatchHit =
                hit.dispatchEvent(
                    change = pointerEvent,
                    isInBounds = isInBounds
                )

            // True only when movement consumption is not suppressed and some change is an up or
            // release that is already consumed; return@run ends the loop at the first match.
            val downDispatch =
                run {
                    if (!pointerEvent.suppressMovementConsumption) {
                        val changes = pointerEvent.changes
                        for (index in 0 until changes.size()) {
                            val change = changes.valueAt(index)
                            if (change
                                    .isUpOrReleased() && change.isConsumed
                            ) return@run true
                        }
                    }
                    false
                }

            MeasureResult.create(dispatchHit, downDispatch)
        } finally {
            // Runs even if dispatch throws, so later calls are not rejected as nested.
            processing = false
        }
    }

    fun reset() {
        hit.reset()
    }

    fun release() {
        if (!processing) {
            pointerEventBuilder.clear()
            hit.clearAll()
        }
    }
}
