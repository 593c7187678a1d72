/*
 * Opens the app's deep links from inside a screen. resolve maps a link to its DeepLinkAction (DeepLink's table);
 * handle opens a screen target through the gateway, which builds the target's screen stack (IntentStackHandler) the
 * same way as a link that starts the app, and tells whether the link was an app target (so that a web view loads
 * any other link itself). DeepLinkHandler is the name that the screens inject it under, PopupResolver the one that
 * the server popups' handler resolves run-deeplink popups through.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLink
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.gateway.GatewayActivity

typealias DeepLinkHandler = DeepLinkHandler2
typealias PopupResolver = DeepLinkHandler2

class DeepLinkHandler2 @Inject constructor() {

    fun resolve(deepLink: String): DeepLinkAction = DeepLink.resolve(deepLink)

    fun handle(context: Context, url: String): Boolean {
        val target = resolve(url) as? DeepLinkAction.PlainTarget ?: return false
        val intent = GatewayActivity.createIntent(context, target.remoteAction)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    /**
     * A screen's own form: a link that resolves to a ParameterizedTarget goes to block, which tells whether the screen
     * acted on it; any other link is handled as above.
     */
    fun handle(context: Context, url: String, block: (DeepLinkAction.ParameterizedTarget) -> Boolean): Boolean =
        when (val action = resolve(url)) {
            is DeepLinkAction.ParameterizedTarget -> block(action)
            else -> handle(context, url)
        }

    /**
     * Opens the link as handle does, then runs afterFinished (the caller's own closing step).
     */
    fun open(context: Context, deepLink: String, afterFinished: () -> Boolean): Boolean {
        handle(context, deepLink)
        return afterFinished()
    }
}
