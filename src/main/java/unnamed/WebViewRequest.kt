/*
 * What the web screen loads for a URL (PrepareWebViewUseCase builds it): an Internal request, a
 * pairs.lv page that the in-app WebView loads with the extra headers, or an External one that is
 * handed to the browser.
 */
package unnamed

import android.net.Uri

sealed class WebViewRequest {
    abstract val url: Uri

    data class Internal(override val url: Uri, val headers: Map<String, String>) : WebViewRequest()

    data class External(override val url: Uri) : WebViewRequest()
}
