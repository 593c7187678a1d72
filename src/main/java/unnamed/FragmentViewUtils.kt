/*
 * Finds the fragment that hosts a view, or null when the view belongs to no fragment.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentViewUtils {
    fun findFragmentForView(view: View): Fragment? = try {
        FragmentManager.findFragment(view)
    } catch (e: IllegalStateException) {
        null
    }
}
