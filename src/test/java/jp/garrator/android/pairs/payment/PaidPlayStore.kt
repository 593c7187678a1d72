// Play's store as the tests alone set it (the app's own is the served client, unpaid without a Play Store): connected,
// it knows the monthly paid subscription, completes its purchase and lists the purchases the test says are owned.
package jp.garrator.android.pairs.payment

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * A BillingClient that answers each call at once, on the calling thread, with the shared OK
 * result. Connecting succeeds, product queries return one subscription, launching a purchase flow
 * reports one new purchase to the constructor's listener, and purchase queries return the owned
 * list. The remaining async calls return without calling their listener back.
 */
class PaidPlayStore(
    private val listener: PurchasesUpdatedListener,
    private val owned: List<Purchase> = emptyList(),
) : BillingClient() {
    /**
     * Built once and shared by every reply, so callers checking getResponseCode always see OK.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /**
     * The callback runs inside startConnection, before it returns, so the caller is told setup
     * finished before any code after the call runs.
     */
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    /**
     * The params are ignored: any product query is answered with the same single paid.1month
     * details.
     */
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // One offer with base plan monthly and one pricing phase. priceAmountMicros is in
        // millionths of the currency unit, so 3700000000 / 1,000,000 = 3700 JPY, matching
        // formattedPrice; P1M is an ISO 8601 period of one month.
        val json = """{"productId":"paid.1month","type":"subs","title":"Paid","name":"Paid","description":"",""" +
            """"subscriptionOfferDetails":[{"offerIdToken":"offer-1","basePlanId":"monthly","offerTags":[],""" +
            """"pricingPhases":[{"priceAmountMicros":3700000000,"priceCurrencyCode":"JPY","formattedPrice":"3700",""" +
            """"billingPeriod":"P1M","recurrenceMode":1,"billingCycleCount":0}]}]}"""
        // The JSON constructor of ProductDetails is not public, so it is made accessible by
        // reflection before being called with the text above.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
        listener.onProductDetailsResponse(ok, listOf(details))
    }
    /**
     * The activity and params are ignored; the purchase goes to the listener given at
     * construction, not to anything in the params. Every launch reports the same order and token,
     * so two launches deliver the same purchase twice.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = ok.also {
        // token-1 is the purchase token that PurchaseActivityTest later looks for in the body the
        // server records.
        val purchase = """{"orderId":"GPA.1","productId":"paid.1month","purchaseState":0,"purchaseToken":"token-1","acknowledged":false}"""
        listener.onPurchasesUpdated(ok, listOf(Purchase(purchase, "signature")))
    }
    /**
     * Closing keeps no state, and the next three calls always report a ready, connected client
     * that supports every feature.
     */
    override fun endConnection() = Unit
    override fun isReady() = true
    override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
    override fun isFeatureSupported(feature: String) = ok
    /**
     * None of these dialogs or messages is shown; each call just returns OK.
     */
    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener) = ok
    override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener) = ok
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = ok
    /**
     * Acknowledging and consuming are accepted silently and their listeners are never called.
     */
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = Unit
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = Unit
    /**
     * These reporting and availability queries also return without calling their listeners.
     */
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) = Unit
    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) = Unit
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) = Unit
    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) = Unit
    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) = Unit
    /**
     * Neither purchase-history overload calls its listener back.
     */
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) = Unit
    override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = Unit
    /**
     * Both overloads return the owned list for any product type asked for, so subscription and
     * in-app queries see the same purchases; with the default empty list nothing is owned.
     */
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, owned)
    override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, owned)
    /**
     * SKU details queries are not answered.
     */
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = Unit
}
