/*
 * Stand-in for Facebook's login page, which the Facebook SDK's login screen (FacebookActivity) opens in
 * its web dialog when no Facebook app is on the device. No Facebook server is reachable, so it does what
 * that page does for a user who logs in as ACCOUNT and allows the app: it redirects the dialog with an
 * access token for the account ("fb-access:ACCOUNT"), its lifetime and the signed request naming the
 * user, which the SDK turns into the login's access token. The redirect is handed to the dialog's own
 * listener, as the dialog's web client does when the page redirects.
 */
package standin.facebook

import android.os.Bundle
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog

object FacebookLoginPageStandIn {
    /** Logs [account] in on the login page that [loginScreen] (FacebookActivity) shows. */
    fun logIn(loginScreen: FragmentActivity, account: String) {
        val page = loginScreen.supportFragmentManager.findFragmentByTag(FacebookDialogFragment.TAG) as FacebookDialogFragment?
        val dialog = checkNotNull(page?.innerDialog as WebDialog?) { "the Facebook login screen shows no login page" }
        // The signed request's payload names the user; the SDK reads only that part.
        val payload = Base64.encodeToString("""{"algorithm":"HMAC-SHA256","user_id":"$account"}""".toByteArray(), Base64.NO_WRAP)
        val redirect = Bundle().apply {
            putString("access_token", "fb-access:$account")
            putString("expires_in", "5184000")
            putString("signed_request", "stand-in-signature.$payload")
        }
        dialog.onCompleteListener?.onComplete(redirect, null)
        dialog.dismiss()
    }
}
