/*
 * Wraps a Play Billing response code and debug message as an exception. fromResult copies both
 * from a BillingResult, and isUserCanceled lets callers tell a USER_CANCELED code apart from real
 * failures.
 */
package jp.garrator.android.pairs.payment.value

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

data class BillingException(val responseCode: Int, val debugMessage: String) : IllegalStateException("ResponseCode = $responseCode, DebugMessage = $debugMessage") {

    val isUserCanceled: Boolean
        get() = responseCode == BillingClient.BillingResponseCode.USER_CANCELED

    companion object {
        fun fromResult(result: BillingResult): BillingException {
            return BillingException(result.responseCode, result.debugMessage)
        }
    }
}
