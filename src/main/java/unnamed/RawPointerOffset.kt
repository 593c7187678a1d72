package unnamed

import android.view.MotionEvent

/**
 * Reads raw (screen) pointer coordinates from a [MotionEvent].
 */
internal object RawPointerOffset {
    /**
     * Returns the raw position of the pointer at [pointerIndex], packed into a Long.
     */
    fun MotionEvent.getRawOffset(pointerIndex: Int) =
        OffsetChecks.pack(getRawX(pointerIndex), getRawY(pointerIndex))
}
