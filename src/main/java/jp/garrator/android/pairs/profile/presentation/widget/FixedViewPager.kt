/*
 * A ViewPager whose touch handling catches and logs IllegalArgumentException instead of letting it
 * propagate. Each override passes the event to the matching ViewPager handler.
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
        // Interception runs ViewPager's own interception logic.
        try {
            return super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            Logger5.e(e, "Android Native bug (${e.message})")
        }

        // On failure the pager does not intercept, and child views keep receiving events.
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            return super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            Logger5.e(e, "Android Native bug (${e.message})")
        }

        return false
    }
}
