/*
 * Builds a dialog URL once at construction and opens it in a browser tab through showDialog.
 * Actions that match a GamingAction raw value go to the gaming host at /dialog/<action>. All other
 * actions go to the dialog host, with the path prefixed by FacebookSdk.w(). Subclasses can replace
 * the URI through setUri. Every method is wrapped in CrashShield: once the instance is marked
 * protected, calls return early, and anything thrown is handed to protectCrash.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.internal.GamingAction

internal open class DialogUrlBuilder(action: String, bundle: Bundle?) {
    private var uri: Uri

    init {
        // A missing bundle becomes an empty one, so both URI builders always receive a parameter
        // bundle.
        val br = bundle ?: Bundle()

        // Known gaming actions are resolved against their own host
        if (GamingAction.values()
                .map { obj: GamingAction -> obj.rawValue }
                .contains(action)
            ) {
            uri =
                EventNameParser.buildUri(ServerHosts.gamingHost(), "/dialog/$action", br)
        } else {
            uri = buildUri(action, br)
        }
    }

    /**
     * Returns true only when the tab launch does not throw, and returns false when no activity can
     * handle the intent.
     */
    fun showDialog(activity: Activity, applicationId: String?): Boolean {
        if (CrashShield.isProtected(this)) {
            return false
        }
        try {
            val session = TabPrefetchHelper.session()
            val intentBuilder = BrowserTabIntent.Builder(session).build()
            // Restricts the intent to the package named by applicationId, and a null id leaves it
            // unrestricted.
            intentBuilder.intent.setPackage(applicationId)
            try {
                intentBuilder.launchUrl(activity, uri)
            } catch (e: ActivityNotFoundException) {
                return false
            }
            return true
        } catch (t: Throwable) {
            CrashShield.protectCrash(t, this)
            return false
        }
    }

    protected fun setUri(uri: Uri) {
        if (CrashShield.isProtected(this)) {
            return
        }
        try {
            this.uri = uri
        } catch (t: Throwable) {
            CrashShield.protectCrash(t, this)
        }
    }

    companion object {
        fun buildUri(action: String, bundle: Bundle?): Uri {
            return EventNameParser.buildUri(
                ServerHosts.dialogHost(),
                (FacebookSdk.w() + "/dialog/"
                        + action),
                bundle
            )
        }
    }
}
