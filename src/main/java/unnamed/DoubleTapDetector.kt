/*
 * Wraps a platform GestureDetector built in init. Its double-tap callback writes the tap's
 * coordinates and a state flag into private fields of this class, so they change only while touch
 * events reach that detector.
 */
package unnamed

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Keeps the position of the last double tap seen by its [GestureDetector].
 */
class DoubleTapDetector(
    private val context: Context,
    private val touchSlop: Int = 2 * ViewConfiguration.get(context).scaledTouchSlop,
    private val extraSlop: Int = 0,
    private val listener: DoubleTapListener) {

    interface DoubleTapListener

    private var gestureDetector: GestureDetector
    /**
     * Starts at 0 and becomes 1 in the double-tap callback.
     */
    private var tapState = 0
    private var touchX = 0f
    private var touchY = 0f
    private var enabled = true
    private var tracking = true

    /**
     * Delegates to the primary constructor, so touchSlop falls back to twice the device's scaled
     * touch slop.
     */
    constructor(context: Context, listener: DoubleTapListener) : this(context, extraSlop = 0, listener = listener)

    init {
        gestureDetector =  GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                touchX = e.x
                touchY = e.y
                tapState = 1
                // Returning true reports the double tap as handled.
                return true
            }
        })
    }

    companion object
}
