/*
 * Declares a contract for reading a page's HTML from a WebView as a string.
 */
package unnamed

import android.webkit.WebView

interface PageHtmlReader {
  fun readHtml(webView: WebView): String
}
