/*
 * Sealed event types that WebViewModel emits and its UI consumes: a toast string resource, an
 * in-app page load, or an external browser hand-off.
 */
package jp.garrator.android.pairs.presentation.web

import androidx.annotation.StringRes
import unnamed.WebViewRequest

/**
 * WebView表示に関するイベント
 */
sealed class WebViewEvent {
    data class ShowToast(@StringRes val resId: Int) : WebViewEvent()
    data class LoadInternalBrowser(val request: WebViewRequest.Internal) : WebViewEvent()
    data class OpenExternalBrowser(val request: WebViewRequest.External) : WebViewEvent()
}
