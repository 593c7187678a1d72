/*
 * Turns each Android MotionEvent into a PointerInputFrame with one PointerInputSample per pointer,
 * mapping platform pointer ids to long ids that never repeat. processMotionEvent runs the steps in
 * a fixed order: cancel handling, device-change reset, registering new pointers, building samples,
 * and only then forgetting released pointers. Because removal comes last, a lifted pointer still
 * reports under its mapped id. The steps and removePointer all share pointerIndexById and
 * stylusPointerIds.
 */
package unnamed

import android.os.Build
import android.util.SparseBooleanArray
import android.util.SparseLongArray
import android.view.MotionEvent

class MotionEventConverter {

    /**
     * Only ever incremented, even when the maps are cleared, so a new pointer never gets a mapped
     * id used earlier.
     */
    private var nextPointerIndex = 0L
    private val pointerIndexById = SparseLongArray()
    /**
     * Ids flagged here survive an up action in removeReleasedPointers, and the flag goes into each
     * sample as eventStylus; mouse pointers and hovering pointers are flagged.
     */
    private val stylusPointerIds = SparseBooleanArray()
    private val pendingChanges = mutableListOf<PointerInputSample>()

    /**
     * Tool type and source of the last single-pointer event; -1 makes the first such event count
     * as a change.
     */
    private var lastToolType = -1
    private var lastSource = -1

    private fun trackPointerDown(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // A new pointer has entered the surface.
                val pointerIndex = event.actionIndex
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerIndexById.indexOfKey(pointerId) < 0) {
                    pointerIndexById.put(pointerId, nextPointerIndex++)
                    if (event.getToolType(pointerIndex) == MotionEvent.TOOL_TYPE_MOUSE) {
                        // Mouse pointers are kept after they are released.
                        stylusPointerIds.put(pointerId, true)
                    }
                }
            }

            MotionEvent.ACTION_HOVER_ENTER -> {
                val pointerId = event.getPointerId(0)
                if (pointerIndexById.indexOfKey(pointerId) < 0) {
                    pointerIndexById.put(pointerId, nextPointerIndex++)
                }
            }
        }
    }

    /**
     * Clears both maps when a single-pointer event's tool type or source differs from the last one
     * recorded, e.g. a stylus event after finger events; known pointers then get new mapped ids.
     */
    private fun resetOnDeviceChange(event: MotionEvent) {
        if (event.pointerCount != 1) {
            // Only single-pointer events are used to detect a change of tool type or source.
            return
        }

        val toolType = event.getToolType(0)

        val source = event.source

        if (toolType == lastToolType && source == lastSource) return

        lastToolType = toolType
        lastSource = source

        stylusPointerIds.clear()
        pointerIndexById.clear()
    }

    private fun createPointerData(
        transform: VectorTransform,
        event: MotionEvent,
        index: Int,
        down: Boolean,
    ): PointerInputSample {
        val pointerId = mapPointerId(event.getPointerId(index))

        val pressure = event.getPressure(index)
        val packedLocal = OffsetPacking.pack(event.getX(index), event.getY(index))
        val local = PackedOffset.copyWithDefaults(packedLocal, 0.0f, 0.0f, 3, null)

        val global: Long
        val position: Long
        if (index == 0) {
            // Primary pointer, get raw x and y values directly from the event.
            global = OffsetPacking.pack(event.rawX, event.rawY)
            position = transform.toLocal(global)
        } else {
            // Per-pointer raw coordinates need Android Q; below it the global point is derived
            // from the local one through transform, and position stays the local point.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                global = RawPointerOffset.getRawOffset(event, index)
                position = transform.toLocal(global)
            } else {
                global = transform.toGlobal(packedLocal)
                position = packedLocal
            }
        }

        val type = when (event.getToolType(index)) {
            MotionEvent.TOOL_TYPE_FINGER -> PointerTypes.finger()
            MotionEvent.TOOL_TYPE_STYLUS -> PointerTypes.stylus()
            MotionEvent.TOOL_TYPE_MOUSE -> PointerTypes.mouse()
            MotionEvent.TOOL_TYPE_ERASER -> PointerTypes.eraser()
            else -> PointerTypes.unknown()
        }

        // Samples with NaN or infinite coordinates are dropped, so historical can be shorter than
        // historySize; each kept sample uses one point for both position fields.
        val historical = List(event.historySize) {
            val historicalX = event.getHistoricalX(index, it)
            val historicalY = event.getHistoricalY(index, it)

            if (historicalX.isInfinite() || historicalX.isNaN()
                || historicalY.isInfinite() || historicalY.isNaN()
            ) return@List null

            val historicalPosition = OffsetPacking.pack(historicalX, historicalY)

            HistoricalPointerSample(
                event.getHistoricalEventTime(it),
                historicalPosition,
                historicalPosition,
                null,
            )
        }.filterNotNull()

        // AXIS_VSCROLL is negated, so a positive vertical value becomes a negative y; other
        // actions report a zero scroll.
        val scroll = if (event.actionMasked == MotionEvent.ACTION_SCROLL) {
            // Adding 0.0f turns -0.0f into 0.0f.
            OffsetPacking.pack(
                event.getAxisValue(MotionEvent.AXIS_HSCROLL),
                -event.getAxisValue(MotionEvent.AXIS_VSCROLL) + 0.0f,
            )
        } else {
            PackedOffset.Zero
        }


        val eventStylus = stylusPointerIds.get(event.getPointerId(index), false)

        return PointerInputSample(
            pointerId,
            event.eventTime,
            global,
            position,
            down,
            pressure,
            type,
            eventStylus,
            historical,
            scroll,
            local,
            null,
        )
    }

    /**
     * Returns the stored mapped id or assigns the next one; e.g. platform ids 0 and 1 first seen
     * get 0 and 1, and if id 0 is released and pressed again it gets 2.
     */
    private fun mapPointerId(id: Int): Long {
        val index = pointerIndexById.indexOfKey(id)
        val value = if (index >= 0) {
            pointerIndexById.valueAt(index)
        } else {
            val new = nextPointerIndex
            nextPointerIndex++
            pointerIndexById.put(id, new)
            new
        }
        return PointerKey.create(value)
    }

    private fun hasPointer(event: MotionEvent, id: Int): Boolean {
        repeat(event.pointerCount) {
            if (event.getPointerId(it) == id) {
                return true
            }
        }
        return false
    }

    /**
     * Called after the samples are built, so a released pointer still appears in this frame with
     * its old mapped id.
     */
    private fun removeReleasedPointers(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                val id = event.getPointerId(event.actionIndex)
                if (!stylusPointerIds.get(id, false)) {
                    pointerIndexById.delete(id)
                    stylusPointerIds.delete(id)
                }
            }
        }

        // Drop ids of pointers that are no longer part of the event.
        if (pointerIndexById.size() > event.pointerCount) {
            // Walks backward so removeAt does not shift entries not yet visited.
            for (i in pointerIndexById.size() - 1 downTo 0) {
                val id = pointerIndexById.keyAt(i)
                if (!hasPointer(event, id)) {
                    pointerIndexById.removeAt(i)
                    stylusPointerIds.delete(id)
                }
            }
        }
    }

    /**
     * Returns null for ACTION_CANCEL and ACTION_OUTSIDE after forgetting every pointer. The frame
     * holds pendingChanges itself, which the next call clears and refills.
     */
    fun processMotionEvent(event: MotionEvent, transform: VectorTransform): PointerInputFrame? {
        when (event.actionMasked) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                // All pointers should be removed
                pointerIndexById.clear()
                stylusPointerIds.clear()
                return null
            }
        }

        // Runs before trackPointerDown; a reset after it would drop the id just given to the new
        // pointer.
        resetOnDeviceChange(event)

        trackPointerDown(event)

        val hover =
            event.actionMasked == MotionEvent.ACTION_HOVER_ENTER || event.actionMasked == MotionEvent.ACTION_HOVER_MOVE || event.actionMasked == MotionEvent.ACTION_HOVER_EXIT
        val scroll = event.actionMasked == MotionEvent.ACTION_SCROLL

        if (hover) {
            val id = event.getPointerId(event.actionIndex)
            stylusPointerIds.put(id, true)
        }

        // Index of the pointer being lifted: 0 for ACTION_UP, actionIndex for ACTION_POINTER_UP,
        // and -1, which matches no pointer, otherwise.
        val changedIndex = when (event.actionMasked) {
            MotionEvent.ACTION_UP -> 0
            MotionEvent.ACTION_POINTER_UP -> event.actionIndex
            else -> -1
        }

        pendingChanges.clear()

        // A pointer counts as down unless the event is a hover, it is the one being lifted, or it
        // is a scroll with no buttons pressed.
        repeat(event.pointerCount) {
            pendingChanges.add(
                createPointerData(
                    transform,
                    event,
                    it,
                    down = !hover && it != changedIndex && !(scroll && event.buttonState == 0),
                )
            )
        }

        removeReleasedPointers(event)

        return PointerInputFrame(event.eventTime, pendingChanges, event)
    }

    fun removePointer(id: Int) {
        stylusPointerIds.delete(id)
        pointerIndexById.delete(id)
    }
}
