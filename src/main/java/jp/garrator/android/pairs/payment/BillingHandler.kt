/*
 * The app's handle on Google Play Billing (the served BillingClient). restoreThenDisconnect (the
 * session's BillingRestorationHandler) connects, reads the account's in-app and subscription
 * purchases, hands each to the server's restore endpoint (PointProductApi.submitRequest) and ends
 * the connection. launchBillingFlow (the purchase screens) connects, looks up the target's store
 * product, has an owned subscription of the target's group replaced
 * (BillingSubscriptionReplacementModeHandler), opens Play's purchase sheet over the activity,
 * waits for its outcome and registers each bought purchase with the server
 * (PointProductApi.register). A failed connection, query or
 * purchase fails the whole call; with no Play Store (as under Robolectric) nothing is restored or
 * bought, so nothing is paid.
 */
package jp.garrator.android.pairs.payment

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.payment.value.BillingException
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.PointProductApi
import unnamed.RestoreTarget

class BillingHandler(
    private val context: Context,
    private val pointProductApi: PointProductApi,
    /** Sets a subscription bought over an owned one of its group to replace it (the graph's; a test's handler may go without). */
    private val replacementModeHandler: BillingSubscriptionReplacementModeHandler? = null,
    /** Play Billing's client, told of purchase updates through the listener (the served library's; a test may hand in its own). */
    private val newClient: (PurchasesUpdatedListener) -> BillingClient = { listener ->
        BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    },
) {
    suspend fun restoreThenDisconnect(): Result<Unit> {
        val client = newClient { _, _ -> }
        return try {
            runCatching {
                connect(client)
                for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
                    queryPurchases(client, type).forEach { purchase ->
                        pointProductApi.submitRequest(RestoreTarget(type, purchase)).getOrThrow()
                    }
                }
            }
        } finally {
            client.endConnection()
        }
    }

    suspend fun launchBillingFlow(activity: Activity, purchaseTarget: PurchaseTarget): Result<Unit> {
        val update = CompletableDeferred<Pair<BillingResult, List<Purchase>?>>()
        val client = newClient { result, purchases -> update.complete(result to purchases) }
        return try {
            runCatching {
                connect(client)
                val details = queryProductDetails(client, purchaseTarget)
                val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                details.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
                val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build()))
                val params = (replacementModeHandler?.setIfNeeded(builder, purchaseTarget, client)?.getOrThrow()?.first ?: builder).build()
                val launched = client.launchBillingFlow(activity, params)
                if (launched.responseCode != BillingClient.BillingResponseCode.OK) throw BillingException.fromResult(launched)
                val (result, purchases) = update.await()
                if (result.responseCode != BillingClient.BillingResponseCode.OK) throw BillingException.fromResult(result)
                purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
                    pointProductApi.register(purchaseTarget.productId, purchase.originalJson).getOrThrow()
                }
            }
        } finally {
            client.endConnection()
        }
    }

    // The store knows the product under the target's platform id; a subscription is bought under its first offer.
    private suspend fun queryProductDetails(client: BillingClient, target: PurchaseTarget): ProductDetails {
        val type = when (target.billingType) {
            PurchaseTarget.BillingType.InApp -> BillingClient.ProductType.INAPP
            PurchaseTarget.BillingType.Subs -> BillingClient.ProductType.SUBS
        }
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(target.platformId).setProductType(type).build()
        val (result, details) = suspendCancellableCoroutine { continuation ->
            client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { result, details ->
                if (continuation.isActive) continuation.resume(result to details)
            }
        }
        if (result.responseCode != BillingClient.BillingResponseCode.OK) throw BillingException.fromResult(result)
        return details.firstOrNull() ?: throw BillingException(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, target.platformId)
    }

    private suspend fun connect(client: BillingClient) {
        val result = suspendCancellableCoroutine { continuation ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (continuation.isActive) continuation.resume(result)
                }

                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) {
                        continuation.resume(
                            BillingResult.newBuilder()
                                .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                                .build()
                        )
                    }
                }
            })
        }
        if (result.responseCode != BillingClient.BillingResponseCode.OK) throw BillingException.fromResult(result)
    }

    private suspend fun queryPurchases(client: BillingClient, type: String): List<Purchase> {
        val (result, purchases) = suspendCancellableCoroutine { continuation ->
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                if (continuation.isActive) continuation.resume(result to purchases)
            }
        }
        if (result.responseCode != BillingClient.BillingResponseCode.OK) throw BillingException.fromResult(result)
        return purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
    }
}
