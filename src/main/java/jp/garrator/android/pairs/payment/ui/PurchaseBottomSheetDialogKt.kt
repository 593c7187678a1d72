/*
 * Connects a purchase screen's WebView to its view model. PurchaseWebView places a WebView inside
 * a NestedScrollView and passes each new instance to a caller-supplied store callback. The effect
 * composable reads that same instance back through webViewProvider, so both must share one
 * storage, and a null result turns each WebView action into a no-op. Reload and refresh events
 * reload the page or clear its history. UI events load a URL with headers, show a toast, or open
 * the downgrade bottom sheet.
 */
package jp.garrator.android.pairs.payment.ui

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.NestedScrollView
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.ui.compose.lifecycle.collectAsEffectWithLifecycle
import kotlinx.coroutines.Dispatchers
import unnamed.ProfileAction
import unnamed.ToastPresenter
import unnamed.ObserveAsEffect

@Composable
internal fun ObserveViewModelActionsEffect(
    viewModel: PurchaseViewModel,
    webViewProvider: () -> WebView?,
    openDowngradeBottomSheet: (PageViewLogSourceKey) -> Unit,
) {
    viewModel.reloadEvent.ObserveAsEffect { reloadWebView(webViewProvider()) }
    viewModel.refreshEvent.ObserveAsEffect { clearHistory(webViewProvider()) }

    val context = LocalContext.current
    // Main.immediate is passed as the collection context so the handlers can touch the WebView and
    // show toasts on the main thread.
    viewModel.uiEvents.collectAsEffectWithLifecycle(context = Dispatchers.Main.immediate) { event ->
        when (event) {
            is PurchaseAction.LoadWebPage -> webViewProvider()?.loadUrl(
                /* url = */ event.request.url.toString(),
                /* additionalHttpHeaders = */ event.request.headers,
            )
            is PurchaseAction.ShowToast -> ToastPresenter.show(
                context,
                ProfileAction.OnlyTextByResIdAction(event.resId)
            )
            is PurchaseAction.OpenDowngradeToLikeFilterLpBottomSheet -> openDowngradeBottomSheet(event.source)
        }
    }
}

private fun reloadWebView(webView: WebView?) {
    webView?.reload()
}

private fun clearHistory(webView: WebView?) {
    webView?.clearHistory()
}

@Composable
internal fun PurchaseWebView(
    storeWebViewProvider: (WebView) -> Unit,
    onRelease: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val webView = WebView(context)
                .apply {
                    // A WRAP_CONTENT height lets the WebView grow to its full content height, so
                    // the enclosing NestedScrollView does the scrolling.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
                .also(storeWebViewProvider)
            val scrollView = NestedScrollView(context)
                .apply { addView(webView) }
            return@AndroidView scrollView
        },
        onRelease = {
            onRelease.invoke()
        }
    )
}
