/*
 * Helpers that the web screen calls: the window setup it makes before onCreate (edge to edge, as
 * the other screens' setSystemBarStyle), the addresses in a WebView's back-forward history and a
 * dialog shown under a tag.
 */
package unnamed

import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun setupWindow(activity: ComponentActivity) = activity.setSystemBarStyle()

fun WebView.getUrls(): List<String> =
    copyBackForwardList().let { list -> (0 until list.size).map { list.getItemAtIndex(it).url } }

fun showDialogFragment(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String) =
    dialog.show(fragmentManager, tag)
