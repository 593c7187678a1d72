/*
 * The app's handle on Google Play Billing (the served BillingClient). So far it holds what the
 * session's BillingRestorationHandler calls: restoreThenDisconnect connects, reads the account's
 * in-app and subscription purchases, hands each to the server's restore endpoint
 * (PointProductApi.submitRequest) and ends the connection. A failed connection or query fails the
 * whole restore; with no Play Store (as under Robolectric) nothing is restored, so nothing is paid.
 */
package jp.garrator.android.pairs.payment

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import jp.garrator.android.pairs.payment.value.BillingException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.PointProductApi
import unnamed.RestoreTarget

class BillingHandler(
    private val context: Context,
    private val pointProductApi: PointProductApi,
) {
    suspend fun restoreThenDisconnect(): Result<Unit> {
        val client = BillingClient.newBuilder(context)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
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
