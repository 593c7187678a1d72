/*
 * The badge on a bottom navigation tab: a small red mark at the tab's top end that shows an unread
 * count, a plain dot, or "NEW". TopBottomNavigationView adds one to a tab; TopActivity (as
 * TabBadge) sets what it shows.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class NavigationBadgeView(context: Context) : FrameLayout(context) {
    private val label = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            setColor(Color.rgb(0xE5, 0x39, 0x35))
            cornerRadius = dp(8).toFloat()
        }
    }

    init {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
            leftMargin = dp(14)
            topMargin = dp(4)
        }
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** A count above zero is shown as a number; with dot, a plain dot is shown instead. */
    fun setCount(count: Int, dot: Boolean) {
        show(if (dot || count <= 0) "" else count.toString())
    }

    /** false takes the mark away. */
    fun setNew(isNew: Boolean) {
        if (isNew) show("NEW") else label.visibility = GONE
    }

    private fun show(text: String) {
        label.visibility = VISIBLE
        label.text = text
        val size = dp(if (text.isEmpty()) 8 else 16)
        label.minWidth = size
        label.minHeight = size
        label.setPadding(if (text.isEmpty()) 0 else dp(4), 0, if (text.isEmpty()) 0 else dp(4), 0)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}

/** TopActivity's name for a tab's badge. */
typealias TabBadge = NavigationBadgeView
