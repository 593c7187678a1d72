/*
 * Prepares a WebView in one call: it turns on JavaScript, DOM storage and wide-viewport layout,
 * sets the user agent from the provider, and then installs a client. That client first offers each
 * navigation URL to the view model's deep link handler. It logs load, HTTP and SSL errors under
 * logTag, and it forwards history, page-start, page-finish and load-error events to the optional callbacks
 * after the base client has handled them. Settings and client only affect loads made afterwards,
 * so call this before loading a URL.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import jp.garrator.android.pairs.core.main.legacy.data.network.BaseWebViewClient
import jp.garrator.android.pairs.payment.ui.PurchaseViewModel

/**
 * WebViewの基本設定を行う
 *
 * @param webView 設定対象のWebView
 * @param userAgentProvider ユーザーエージェント文字列の取得元
 * @param viewModel PurchaseViewModel
 * @param activity Activity
 * @param logTag ログ用のタグ
 * @param updateVisitedHistoryCallback doUpdateVisitedHistory時の追加処理（オプション）
 * @param pageStartedCallback onPageStarted時の追加処理（オプション）
 * @param pageFinishedCallback onPageFinished時の追加処理（オプション）
 * @param pageErrorCallback onReceivedError時の追加処理（オプション）
 */
fun setUpWebView(
    webView: WebView,
    userAgentProvider: PageHtmlReader,
    viewModel: PurchaseViewModel,
    activity: Activity,
    logTag: String,
    updateVisitedHistoryCallback: ((WebView?, String?, Boolean) -> Unit)? = null,
    pageStartedCallback: ((WebView, String?, Bitmap?) -> Unit)? = null,
    pageFinishedCallback: ((WebView, String?) -> Unit)? = null,
    pageErrorCallback: ((WebView?, WebResourceError?) -> Unit)? = null
) {
    webView.apply {
        // This switch is static and applies to every WebView in the process, not only the one
        // being configured.
        WebView.setWebContentsDebuggingEnabled(false)

        // 基本設定
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // The user agent string is whatever userAgentProvider.readHtml returns when given this
        // WebView.
        settings.userAgentString = userAgentProvider.readHtml(this)
        settings.domStorageEnabled = true

        // WebViewClientの設定
        webViewClient = object : BaseWebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning true consumes the navigation. When the URL is non-null and
                // handleDeepLink returns true, the WebView does not load it; otherwise, including
                // when the URL is null, the base client decides.
                val url = request.url
                if (url != null && viewModel.handleDeepLink(activity, url.toString())) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // When the error is null, the safe call yields null and toString turns it into the
                // text "null", so an entry is still logged.
                Logger.tag(logTag).error(error?.description.toString())
                pageErrorCallback?.invoke(view, error)
            }

            override fun doUpdateVisitedHistory(
                view: WebView,
                url: String?,
                isReload: Boolean
            ) {
                // The base handler runs before the optional callback, so the callback runs after
                // BaseWebViewClient has processed the event.
                super.doUpdateVisitedHistory(view, url, isReload)
                updateVisitedHistoryCallback?.invoke(view, url, isReload)
            }

            override fun onPageStarted(
                view: WebView,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                pageStartedCallback?.invoke(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                pageFinishedCallback?.invoke(view, url)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Logger.tag(logTag).error(errorResponse?.reasonPhrase)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Logger.tag(logTag).error(error?.toString())
                handler?.cancel()
            }
        }
    }
}
