/*
 * The app's deep link delegate, written by hand in the place of the one DeepLinkDispatch generates
 * for AppDeepLinkModule (its processor does not run in this build, and its runtime is not served at
 * the base library's version). findEntry matches a URI against the registry; createResult lets the
 * matched DeepLink handle it, and a plain target becomes the gateway Intent that carries its
 * remote action as the LaunchFrom. A URI that nothing matches, or whose target opens no screen,
 * gives a result without an Intent.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.airbnb.deeplinkdispatch.DeepLinkMatchResult
import com.airbnb.deeplinkdispatch.DeepLinkMethodResult
import com.airbnb.deeplinkdispatch.DeepLinkResult
import com.airbnb.deeplinkdispatch.DeepLinkUri
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLink
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.gateway.GatewayActivity

class AppDeepLinkDelegate(private val registry: MatchIndexRegistry) {

    fun findEntry(uriString: String): DeepLinkMatchResult? {
        val uri: DeepLinkUri = DeepLinkUri.parse(uriString) ?: return null
        val entry = registry.idxMatch(uri) ?: return null
        return DeepLinkMatchResult(entry, uriString)
    }

    fun createResult(activity: Activity, sourceIntent: Intent?, match: DeepLinkMatchResult?): DeepLinkResult {
        if (match == null) {
            return DeepLinkResult(false, null, "No registered entity to handle deep link", DeepLinkMethodResult(null))
        }
        val target = runCatching {
            DeepLink.valueOf(checkNotNull(match.deeplinkEntry.method)).toTarget(match.uriString)
        }.getOrElse {
            return DeepLinkResult(false, match.uriString, it.toString(), DeepLinkMethodResult(null))
        }
        val intent = (target as? DeepLinkAction.PlainTarget)?.let {
            GatewayActivity.createIntent(activity, it.remoteAction)
        }
        return DeepLinkResult(true, match.uriString, "", DeepLinkMethodResult(intent))
    }
}
