/*
 * Builds a user agent that puts an app string naming the device model and Android release in front
 * of the WebView's own user agent.
 */
package unnamed

import android.os.Build
import android.webkit.WebView

internal object UserAgentProvider {

    val baseUserAgent: String =
        "PairsApp/244.0.0 (${Build.MODEL}, Android-${Build.VERSION.RELEASE});"

    fun buildUserAgent(webView: WebView): String {
        val deviceUserAgent = webView.settings.userAgentString

        // A single space separates the two parts; the base string already ends in a semicolon.
        return buildString {
            append(baseUserAgent)
            append(" ")
            append(deviceUserAgent)
        }
    }
}
