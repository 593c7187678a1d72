/*
 * Shows dialog fragments, either replacing any dialog under the same tag at once or adding one
 * through an ordinary transaction.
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
