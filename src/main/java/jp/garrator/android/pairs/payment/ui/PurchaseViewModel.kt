/*
 * Drives a purchase screen that shows a web page and acts on deep links coming from it. On
 * creation it prepares a web request for the product category, emits a LoadWebPage action on the
 * shared uiEvents flow, and logs a view event. Purchase, restore and downgrade deep links each
 * start a coroutine; a purchase runs the billing flow, logs the conversion and then fires the
 * completion triggers that the category picks. The screen reads the EventTrigger getters and
 * uiEvents, and observeLifecycle forwards the screen's lifecycle to the billing handler.
 */
package jp.garrator.android.pairs.payment.ui

import android.app.Activity
import androidx.lifecycle.Lifecycle
import jp.garrator.android.pairs.core.main.domain.usecase.PrepareWebViewUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTargetType
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.observeLifecycle
import jp.garrator.android.pairs.payment.restore
import jp.garrator.android.pairs.payment.value.BillingException
import jp.garrator.android.pairs.payment.value.ProductCategory
import unnamed.AnalyticsListener
import unnamed.BaseViewModel
import unnamed.DeepLinkHandler2
import unnamed.EventTrigger
import unnamed.Logger
import unnamed.MutableEventFlow
import unnamed.StringResources
import unnamed.WebViewRequest
import unnamed.WebViewUrls
import unnamed.createSharedFlow
import unnamed.getViewModelCoroutineScope
import unnamed.launchCoroutine

class PurchaseViewModel(
    prepareWebViewUseCase: PrepareWebViewUseCase,
    webViewUrlProvider: WebViewUrls,
    private val category: ProductCategory,
    private val source: PageViewLogSourceKey,
    private val billingHandler: BillingHandler,
    private val deepLinkHandler: DeepLinkHandler2,
    private val analyticsService: AnalyticsListener
) : BaseViewModel() {
    val membershipStatusEvent = EventTrigger<Unit>()
    val reloadEvent = EventTrigger<Unit>()
    val refreshEvent = EventTrigger<Unit>()
    /**
     * Carries the result code for the caller, and handleCompleteAction always sets it before any
     * category action.
     */
    val resultCode = EventTrigger<Int>()
    val closeEvent = EventTrigger<Int>()
    /**
     * One-off UI actions go out through this flow: the page load, the error and restore toasts,
     * and the downgrade sheet.
     */
    val uiEvents: MutableEventFlow<PurchaseAction> = createSharedFlow(1)

    init {
        getViewModelCoroutineScope().launchCoroutine {
            // Only an internal page (the app's own domain, with its headers) is loaded here, so an
            // external address or a failed request leaves the screen without a page to load.
            prepareWebViewUseCase
                .prepareRequest(category.getLogSourceName(webViewUrlProvider, source))
                .onSuccess { result ->
                    when (result) {
                        is WebViewRequest.Internal -> {
                            uiEvents.emit(PurchaseAction.LoadWebPage(result))
                        }

                        is WebViewRequest.External -> Unit
                    }
                }
        }

        logInitialEvent()
    }

    /**
     * Each create call on the category may return null, and then nothing is sent to analytics.
     */
    private fun logPurchaseStart(type: PurchaseTargetType) {
        category.createPurchaseEvent(type)?.let(analyticsService::onEvent)
    }

    private fun logPurchaseConversion(type: PurchaseTargetType) {
        category.createConversion(type)?.let(analyticsService::onEvent)
    }

    private fun logInitialEvent() {
        category.createViewEvent()?.let(analyticsService::onEvent)
    }

    private fun handleCompleteAction() {
        // RESULT_OK is set first, so the caller gets it even when the category's action is
        // Nothing.
        resultCode.trigger(Activity.RESULT_OK)

        when (category.completeAction) {
            ProductCategory.CompleteAction.MembershipStatus -> membershipStatusEvent.trigger(Unit)
            ProductCategory.CompleteAction.Reload -> reloadEvent.trigger(Unit)
            ProductCategory.CompleteAction.Close -> closeEvent.trigger(Activity.RESULT_OK)
            ProductCategory.CompleteAction.Nothing -> Unit
        }
    }

    fun handleDeepLink(activity: Activity, deepLink: String): Boolean {
        // The lambda returns true for the three targets it handles and false for any other action,
        // and handleDeepLink returns whatever deepLinkHandler.handle returns.
        return deepLinkHandler.handle(activity, deepLink) { process ->
            when (process) {
                is DeepLinkAction.ParameterizedTarget.Purchase -> {
                    getViewModelCoroutineScope().launchCoroutine {
                        // The purchase-start event and the dialog event are logged before the
                        // billing flow begins.
                        logPurchaseStart(process.target)
                        analyticsService.onEvent(Event.Feature.PurchaseDialog(process.target))
                        billingHandler.launchBillingFlow(activity, process.target)
                            .onSuccess {
                                logPurchaseConversion(process.target)
                                handleCompleteAction()
                            }.onFailure { throwable ->
                                if (throwable is BillingException && throwable.isUserCanceled) return@onFailure
                                Logger.d(throwable)
                                uiEvents.emit(PurchaseAction.ShowToast(StringResources.billingErrorMessage))
                            }
                    }
                    // True is returned at once, before the billing coroutine has finished.
                    true
                }

                is DeepLinkAction.ParameterizedTarget.ExecuteRestore -> {
                    getViewModelCoroutineScope().launchCoroutine {
                        billingHandler.restore()
                        // The restore toast is emitted once restore() returns, and its outcome is
                        // not checked here.
                        uiEvents.emit(PurchaseAction.ShowToast(StringResources.restoreMessage))
                    }
                    true
                }

                is DeepLinkAction.ParameterizedTarget.OpenDowngradeToLikeFilterLpBottomSheet -> {
                    getViewModelCoroutineScope().launchCoroutine {
                        uiEvents.emit(
                            PurchaseAction.OpenDowngradeToLikeFilterLpBottomSheet(process.source)
                        )
                    }
                    true
                }

                else -> false
            }
        }
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        billingHandler.observeLifecycle(lifecycle)
    }

    // On a successful result, request code 330 reloads the page; any other request closes the screen.
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            330 -> {
                reloadEvent.trigger(Unit)
            }

            else -> {
                // Closing passes RESULT_OK as well, the same code that the Close completion action
                // sends.
                closeEvent.trigger(Activity.RESULT_OK)
            }
        }
    }

}
