/*
 * Routes WebView link loads: mailto and tel URLs become send or dial intents, other tapped links
 * go to an external app through ACTION_VIEW unless their top private domain matches a fixed one,
 * and anything left unhandled is loaded in the same WebView.
 */
package jp.garrator.android.pairs.core.main.legacy.data.network

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import unnamed.Logger5

@Suppress("unused")
open class BaseWebViewClient : WebViewClient() {

  private fun tryOpenExternalApp(context: Context, uri: Uri): Boolean {
    // toHttpUrlOrNull returns null for URLs that are not http or https, and those are not handed off;
    // topPrivateDomain reduces a host such as a subdomain to its registrable domain.
    val requestDomain = uri.toString().toHttpUrlOrNull()?.topPrivateDomain() ?: return false
    if (requestDomain == "pairs.lv") return false

    return try {
      // Returns true only when some activity accepts the intent; when none resolves, the exception
      // is logged and the caller falls through to loading the URL.
      context.startActivity(Intent(Intent.ACTION_VIEW, uri))
      true
    } catch (e: ActivityNotFoundException) {
      Logger5.d(e)
      false
    }
  }

  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    val requestUrl = request.url
    // For example, "tel:123" matches Tel and is dialed as Uri.fromParts("tel", "123", null).
    IntentUrlType.find(requestUrl)?.let { intent ->
      view.context.startActivity(Intent(intent.intentAction, intent.uri(requestUrl)))
      return true
    }

    val result = view.hitTestResult
    when (result.type) {
      // link_with_imageをタップされたときはここに入ってくる
      WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
        // requestFocusNodeHref fills this message's data bundle with the focused anchor's "url"
        // entry, which is only checked for emptiness here.
        val message = view.handler.obtainMessage()
        view.requestFocusNodeHref(message)
        val url = message.data.getString("url")
        if (!url.isNullOrEmpty() && tryOpenExternalApp(view.context, request.url)) {
          return true
        }
      }
      else -> {
        // A null extra means the hit has no target string, so no external handoff is tried.
        result.extra?.let {
          if (tryOpenExternalApp(view.context, Uri.parse(it))) {
            return true
          }
        }
      }
    }

    view.loadUrl(requestUrl.toString())
    return true
  }

  @Suppress("EnumEntryName")
  private enum class IntentUrlType(val scheme: String, val intentAction: String) {
    MailTo("mailto", Intent.ACTION_SENDTO) {
      override fun uri(url: Uri): Uri = url
    },
    Tel("tel", Intent.ACTION_DIAL) {
      override fun uri(url: Uri): Uri =
        Uri.fromParts(scheme, url.toString().removePrefix(uriScheme()), null)
    };

    fun uriScheme() = "$scheme:"

    abstract fun uri(url: Uri): Uri

    companion object {
      /**
       * Matching is a case-sensitive string prefix on the lowercase scheme plus colon.
       */
      fun find(url: Uri) = entries.find {
        url.toString().startsWith(it.uriScheme())
      }
    }
  }
}
