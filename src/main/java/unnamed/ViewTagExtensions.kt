/*
 * Keeps per-view state in View tags: a Boolean flag that can be looked up on ancestors, and a
 * ListenerRegistry that is created on first access and reused after that. The bulk helpers notify
 * registries across a whole subtree or across direct children only.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children

fun View.isFlagSet(): Boolean {
    // A missing tag or a non-Boolean tag reads as false.
    return (getTag(flagTagKey) as? Boolean) ?: false
}

fun View.setFlag(value: Boolean) {
    setTag(flagTagKey, value)
}

fun View.hasFlaggedAncestor(): Boolean {
    return ancestors.any { it is View && it.isFlagSet() }
}

private val flagTagKey = R.id.lp2_view_tag_extension_flag
private val pendingTagKey = R.id.lp2_view_tag_extension_pending

fun View.addListener(listener: Callback2) {
    getOrCreateState().addListener(listener)
}

fun View.removeListener(listener: Callback2) {
    getOrCreateState().removeListener(listener)
}

fun View.clearListeners() {
    // allViews includes this view itself, and visiting a view attaches a new registry to it if it
    // had none.
    allViews.forEach { view ->
        view.getOrCreateState().notifyListeners()
    }
}

fun ViewGroup.clearGroupListeners() {
    children.forEach { child ->
        child.getOrCreateState().notifyListeners()
    }
}

private fun View.getOrCreateState(): ListenerRegistry {
    return getTag(pendingTagKey) as ListenerRegistry? ?: ListenerRegistry().also {
        setTag(pendingTagKey, it)
    }
}
