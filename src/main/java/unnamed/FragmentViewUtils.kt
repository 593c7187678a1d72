/*
 * Maps a view to the fragment that owns it. Fragments with a view are collected recursively
 * through their child fragment managers. Then the view's ancestors are walked upward until one
 * matches a fragment's root view.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * [Fragment]リストから, View階層に表示されるもののみをフラット化して取得する.
 */
private fun collectVisibleFragments(fragments: List<Fragment>?): List<Fragment> {
    // Null or empty ends the recursion.
    if (fragments.isNullOrEmpty()) return emptyList()

    // use view != null to check whether the fragment is visible or not.
    val visibleFragments = fragments
        .filter { it.view != null }
    val childrenFragments = visibleFragments
        // for each Fragment, collect children fragments (that is, fragment's childFragmentManager fragments)
        .map { it.childFragmentManager.fragments }
        // flatten them all
        .flatten()

    // Parents come before descendants, level by level. For example, visible [A, B], where A has a
    // visible child C, gives [A, B, C].
    return visibleFragments + collectVisibleFragments(childrenFragments)
}

/**
 * Return a [Fragment] whose [View] is this view or one of its ancestors, or null if not found.
 */
fun View.findFragmentForView(): Fragment? {
    val activity = context as? FragmentActivity ?: return null

    // cache fragments for frequent references.
    val visibleFragments = collectVisibleFragments(activity.supportFragmentManager.fragments)
    val decorViewContainer = activity.findViewById<View>(android.R.id.content)

    // find Fragment which view is equal to the current ancestor of the view.
    var visitee: View? = this
    var fragment: Fragment? = null
    // The walk stops before checking the content container itself, so starting there yields null.
    // It also ends with null when a parent is not a View.
    while (visitee != decorViewContainer) {
        fragment = visibleFragments.firstOrNull { it.view == visitee }
        if (fragment != null) break
        visitee = visitee?.parent as? View ?: break
    }
    return fragment
}
