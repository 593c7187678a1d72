/*
 * Shows dialog fragments, either replacing any dialog under the same tag at once or adding one
 * through an ordinary transaction. DialogFragmentUtils gives both under the names that the approach
 * screens call them by.
 */
package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

internal fun FragmentManager.replaceDialog(dialogFragment: DialogFragment, tag: String) {
    (findFragmentByTag(tag) as? DialogFragment)?.dismissNow()
    dialogFragment.showNow(this, tag)
}

internal fun DialogFragment.commitDialog(
    fragmentManager: FragmentManager,
    tag: String = javaClass.name
): Int {
    return fragmentManager.beginTransaction().add(this, tag).commit()
}

internal object DialogFragmentUtils {
    fun commitDialog(dialogFragment: DialogFragment, fragmentManager: FragmentManager) =
        dialogFragment.commitDialog(fragmentManager)

    fun replaceDialog(dialogFragment: DialogFragment, fragmentManager: FragmentManager, tag: String) =
        fragmentManager.replaceDialog(dialogFragment, tag)
}
