/*
 * Builds a PlatformMessageClient for a LoginClient.Request, passing fixed numeric settings and two
 * values taken from the request; handleResult ignores the returned Bundle.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.facebook.login.LoginClient

internal class FacebookWebDialog : PlatformMessageClient {

    constructor(
        context: Context,
        request: LoginClient.Request
    ) : super(
        context = context,
        name = 65536,
        theme = 65537,
        properties = 20121101,
        url = request.a(),
        redirectUrl = request.m()
    )
    override fun handleResult(data: Bundle) { }

}
