/*
 * Implements PageHtmlReader by returning whatever UserAgentProvider builds from the given WebView.
 */
package unnamed

import android.webkit.WebView

internal class WebViewUrlReader : PageHtmlReader {

    override fun readHtml(webView: WebView): String {
        return UserAgentProvider.buildUserAgent(webView)
    }
}
