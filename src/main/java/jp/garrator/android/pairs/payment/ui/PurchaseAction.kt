/*
 * Events from the purchase view model, each carrying its handler's input: a toast string resource
 * id, a page request, or a log source key.
 */
package jp.garrator.android.pairs.payment.ui

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import unnamed.WebViewRequest

sealed class PurchaseAction {
    data class ShowToast(val resId: Int) : PurchaseAction()
    data class LoadWebPage(val request: WebViewRequest.Internal) : PurchaseAction()
    data class OpenDowngradeToLikeFilterLpBottomSheet(val source: PageViewLogSourceKey) : PurchaseAction()
}
