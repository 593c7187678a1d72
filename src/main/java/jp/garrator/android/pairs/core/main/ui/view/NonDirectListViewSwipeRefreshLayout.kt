/*
 * Swipe-refresh layout whose pull-to-refresh check can look at a ListView that is not its direct
 * child.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ListView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import unnamed.ListViewScrollChecker

class NonDirectListViewSwipeRefreshLayout(
    context: Context?,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context!!, attrs) {

    private var listView: ListView? = null

    override fun canChildScrollUp(): Boolean {
        listView = findListView(this)
        val view = listView
        // True means the list can still scroll up, which blocks the refresh gesture. The -1 asks
        // about upward scrolling. With no list, the default check applies.
        return if (view != null) ListViewScrollChecker.canScrollList(view, -1) else super.canChildScrollUp()
    }

    private fun findListView(group: ViewGroup): ListView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ListView) return child
            if (child is ViewGroup) findListView(child)?.let { return it }
        }
        return null
    }
}
