/*
 * Updates a toolbar's navigation icon and title when the navigation destination changes, while
 * holding the toolbar only weakly. The base class handles the destination change and then calls
 * setNavigationIcon and setTitle. Once the toolbar has been garbage collected, the next
 * destination change passes this listener to removeOnDestinationChangedListener and returns before the base class runs.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.lang.ref.WeakReference

class ToolbarDestinationListener(
    toolbar: Toolbar,
    configuration: DestinationFilter,
) : AbstractAppBarListener(toolbar.context, configuration) {

    /**
     * Held weakly so this listener never keeps the toolbar alive, so every use must handle get()
     * returning null.
     */
    private val toolbarRef = WeakReference(toolbar)

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // The toolbar is gone, so this listener has nothing left to update.
        if (toolbarRef.get() == null) {
            controller.removeOnDestinationChangedListener(this)
            return
        }

        super.onDestinationChanged(controller, destination, arguments)
    }

    override fun setNavigationIcon(drawable: Drawable?, contentDescription: Int) {
        toolbarRef.get()?.also { toolbar ->
            val resetPadding = drawable == null && toolbar.navigationIcon != null
            toolbar.navigationIcon = drawable
            toolbar.setNavigationContentDescription(contentDescription)
            if (resetPadding) {
                ToolbarUtils.updateNavigationPadding(toolbar)
            }
        }
    }

    override fun setTitle(title: CharSequence?) {
        toolbarRef.get()?.also { toolbar ->
            toolbar.title = title
        }
    }
}
