/*
 * Frame layout that hides the soft keyboard whenever a new touch gesture begins anywhere inside
 * it, while still letting its children receive that touch.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

class HideInputWhenTouchView(context: Context, attrs: AttributeSet?) : FrameLayout(
    context,
    attrs
) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only the first finger down of a gesture triggers the hide, not moves or ups.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            try {
                val inputMethodManager: InputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returning the superclass result leaves interception unchanged, so children still get the
        // gesture.
        return super.onInterceptTouchEvent(ev)
    }
}
