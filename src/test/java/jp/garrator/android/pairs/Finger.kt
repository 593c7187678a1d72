// Taps as a finger does, for the from-start tests: a view by a touch at its centre, dispatched to its window's root
// (so a child that takes the touch, a view of no size or a hidden one fails the tap), a Compose node by its click
// action only while its semantics say it is enabled and it has a size.
package jp.garrator.android.pairs

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

object Finger {

    /** A touch down and up at [view]'s centre, handed to its window's root view as the window hands a finger's touch. */
    fun tap(view: View) {
        if (!view.isShown || view.width == 0 || view.height == 0) {
            throw AssertionError("$view can't be tapped: shown ${view.isShown}, ${view.width}×${view.height} px")
        }
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val x = location[0] + view.width / 2f
        val y = location[1] + view.height / 2f
        val root = view.rootView
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks [node] as a finger does, which only an enabled control of some size takes. */
    fun click(node: SemanticsNode) {
        if (SemanticsProperties.Disabled in node.config) throw AssertionError("$node is disabled")
        if (node.size.width == 0 || node.size.height == 0) throw AssertionError("$node has no size")
        val action = node.config.getOrNull(SemanticsActions.OnClick)?.action
            ?: throw AssertionError("$node takes no click")
        action.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
