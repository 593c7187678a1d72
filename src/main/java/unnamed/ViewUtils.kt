/*
 * Finds or attaches views around a Compose host and picks a ripple node implementation.
 * getComposeView reuses the first ViewPool child of a group or adds one, and findParentViewGroup
 * climbs to the nearest ViewGroup.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.material.ripple.CommonRippleNode

object ViewUtils {
    fun getComposeView(view: ViewGroup): ViewPool {
        return findOrCreateComposeView(view)
    }

    fun findParentViewGroup(view: View): ViewGroup {
        return findClosestViewGroup(view)
    }

    /**
     * Only direct children are scanned. Once a ViewPool is added, later calls on the same root
     * reuse it instead of adding another.
     */
    private fun findOrCreateComposeView(rootView: ViewGroup): ViewPool {
        for (childIndex in 0 until rootView.childCount) {
            val child = rootView.getChildAt(childIndex)
            if (child is ViewPool) {
                return child
            }
        }
        return ViewPool(rootView.context).also {
            rootView.addView(it)
        }
    }

    fun createRippleNode(
        source: Request3,
        bounded: Boolean,
        radius: Float,
        color: RippleColor,
        rippleStyle: () -> RippleStyle
    ): HasContentPadding {
        // Both branches take the same arguments and differ only in the node class, chosen by
        // whether Build.DEVICE reports layoutlib.
        return if (isLayoutlibPreview)
            CommonRippleNode(source, bounded, radius, color, rippleStyle)
        else
            AndroidRippleNode(source, bounded, radius, color, rippleStyle)
    }

    private fun findClosestViewGroup(view: View): ViewGroup {
        var currentView: View = view
        // A ViewGroup argument is returned as it is, and a leaf inside a FrameLayout yields that
        // FrameLayout. The walk throws when a parent is missing or is not a View, as for a
        // detached view.
        while (currentView !is ViewGroup) {
            currentView = currentView.parent as? View
                ?: throw IllegalArgumentException(
                    "Couldn't find a valid parent for $currentView. " +
                            "Are you overriding LocalView and providing a View that " +
                            "is not attached to the view hierarchy?"
                )
        }
        return currentView
    }

    private val isLayoutlibPreview = Build.DEVICE == "layoutlib"
}
