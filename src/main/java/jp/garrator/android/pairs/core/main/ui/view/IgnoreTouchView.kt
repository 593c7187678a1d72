/*
 * View that consumes every touch event it receives, so taps on it never reach the views underneath
 * it.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class IgnoreTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
