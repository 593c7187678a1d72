/*
 * Pairs a Play Billing BillingResult with the list of Purchase objects that came with it, so
 * callers can pass one value around. Two instances are equal only when the billing results are
 * equal under their own equals and the lists hold equal purchases in the same order.
 */
package unnamed

import androidx.annotation.RecentlyNonNull

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** Used for contain purchases and result. */
class PurchasesResult(
    /** Represents the outcome of a billing-library operation. */
    @RecentlyNonNull val billingResult: BillingResult,
    /** Represents an in-app purchase or a subscription that done already. */
    @RecentlyNonNull val purchasesList: List<Purchase>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasesResult) return false

        if (billingResult != other.billingResult) return false
        if (purchasesList != other.purchasesList) return false

        return true
    }

    /**
     * An empty purchase list still hashes through List.hashCode, which gives 1, so the result is
     * 31 times the billing result's hash plus 1.
     */
    override fun hashCode(): Int {
        var result = billingResult.hashCode()
        result = 31 * result + purchasesList.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurchasesResult(billingResult=$billingResult, purchasesList=$purchasesList)"
    }
}
