/*
 * Helpers that the web screen calls: the window setup it makes before onCreate (edge to edge, as
 * the other screens' setSystemBarStyle), the addresses in a WebView's back-forward history, a
 * dialog shown under a tag, and the deep link handler's form that hands a link's parameterized
 * target to the screen (a plain target opens its screen as handle does).
 */
package unnamed

import android.content.Context
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction

fun setupWindow(activity: ComponentActivity) = activity.setSystemBarStyle()

fun WebView.getUrls(): List<String> =
    copyBackForwardList().let { list -> (0 until list.size).map { list.getItemAtIndex(it).url } }

fun showDialogFragment(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String) =
    dialog.show(fragmentManager, tag)

fun DeepLinkHandler2.handle(
    context: Context,
    url: String,
    block: (DeepLinkAction.ParameterizedTarget) -> Boolean,
): Boolean = when (val action = resolve(url)) {
    is DeepLinkAction.ParameterizedTarget -> block(action)
    else -> handle(context, url)
}
