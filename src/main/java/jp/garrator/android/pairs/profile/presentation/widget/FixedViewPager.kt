/*
 * A ViewPager whose touch handling catches and logs IllegalArgumentException instead of letting it
 * propagate. Both overrides send the event through ViewPager's onTouchEvent.
 */
package jp.garrator.android.pairs.profile.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import unnamed.Logger5

class FixedViewPager(context: Context, attr: AttributeSet) : ViewPager(context, attr) {
    /**
     * どちらも IllegalArgumentException をまとめて処理する。
     */

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Interception also runs the full touch handling, so paging reacts during interception
        // too.
        try {
            super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            Logger5.e(e, "Android Native bug (${e.message})")
        }

        // Returning false means the pager never intercepts, and child views keep receiving events.
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            Logger5.e(e, "Android Native bug (${e.message})")
        }

        return false
    }
}
