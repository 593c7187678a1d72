/*
 * Pairs a billing purchase with its product type, and isInApp is true only when that type is
 * INAPP.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

data class RestoreTarget(val type: String, val purchase: Purchase) {
    val isInApp: Boolean
        get() = type == BillingClient.ProductType.INAPP

}
