/*
 * Stand-in for Google's sign-in behind the device's Credential Manager (the system service
 * android.credentials, which androidx.credentials calls from Android 14 on, and which hands a Google ID
 * request to Google Play services on a device). No Google account server is reachable, so it does what
 * Google does for a user who completes the sign-in: a Google ID request (GetGoogleIdOption) finds no
 * credential on a device that no account signed in from yet, else opens the account screen; a Sign in
 * with Google request opens the account screen (GoogleAccountStandInActivity), whose "Continue" answers
 * with a Google ID token credential for the account typed (ID token "google-id:ACCOUNT"); going back
 * answers as a cancelled sign-in. service() is the system service's interface, which the device
 * (HostedPairs in the tests) registers as Context.CREDENTIAL_SERVICE; its other members answer nothing.
 */
package standin.google

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.credentials.ICredentialManager
import android.credentials.IGetCredentialCallback
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.lang.reflect.Proxy

object GoogleSignInStandIn {
    /** The accounts that signed in on this device. */
    private val signedIn = linkedSetOf<String>()

    /** The request that the account screen answers. */
    private var pending: IGetCredentialCallback? = null

    fun service(context: Context): ICredentialManager =
        Proxy.newProxyInstance(ICredentialManager::class.java.classLoader, arrayOf(ICredentialManager::class.java)) { _, method, args ->
            when (method.name) {
                "executeGetCredential" -> getCredential(context, args[0] as GetCredentialRequest, args[1] as IGetCredentialCallback).let { null }
                "isServiceEnabled" -> true
                "isEnabledCredentialProviderService" -> false
                "getCredentialProviderServices", "getCredentialProviderServicesForTesting" -> emptyList<Any>()
                "toString" -> "GoogleSignInStandIn"
                "hashCode" -> 0
                "equals" -> false
                else -> null
            }
        } as ICredentialManager

    private fun getCredential(context: Context, request: GetCredentialRequest, callback: IGetCredentialCallback) {
        val option = request.credentialOptions.firstOrNull { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
            ?: return callback.onError(GetCredentialException.TYPE_NO_CREDENTIAL, "no provider answers ${request.credentialOptions.map { it.type }}")
        val signInWithGoogle = option.credentialRetrievalData.getString(GoogleIdTokenCredential.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE) ==
            GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL
        if (!signInWithGoogle && signedIn.isEmpty()) return callback.onError(GetCredentialException.TYPE_NO_CREDENTIAL, "no Google account on this device")
        pending = callback
        val screen = Intent(context, GoogleAccountStandInActivity::class.java)
        callback.onPendingIntent(PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE))
    }

    /** Answers the request with [account]'s Google ID token credential. */
    internal fun complete(account: String) {
        signedIn += account
        val credential = GoogleIdTokenCredential(account, "google-id:$account", account, null, null, null, null)
        pending?.onResponse(GetCredentialResponse(Credential(credential.type, credential.data)))
        pending = null
    }

    internal fun cancel() {
        pending?.onError(GetCredentialException.TYPE_USER_CANCELED, "the user left the sign-in")
        pending = null
    }
}

/** Google's account screen: a "Google account" field; "Continue" signs that account in. */
class GoogleAccountStandInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = EditText(this).apply { hint = "Google account" }
        val proceed = Button(this).apply {
            text = "Continue"
            setOnClickListener {
                val name = account.text.toString().trim()
                if (name.isNotEmpty()) {
                    GoogleSignInStandIn.complete(name)
                    finish()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(account)
            addView(proceed)
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        GoogleSignInStandIn.cancel()
        super.onBackPressed()
    }
}
