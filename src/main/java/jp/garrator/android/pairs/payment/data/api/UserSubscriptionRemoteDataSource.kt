/*
 * Fetches the user's subscriptions with plain runCatching, so a thrown error becomes a failed
 * Result without going through an ExceptionMapper.
 */
package jp.garrator.android.pairs.payment.data.api

import unnamed.GetRequest
import unnamed.UserSubscriptionResponse

class UserSubscriptionRemoteDataSource(
    private val api: SubscriptionApi,
) {
    interface SubscriptionApi {
        @GetRequest("user_subscription")
        suspend fun getSubscriptions(): UserSubscriptionResponse
    }

    suspend fun getSubscriptions(): Result<UserSubscriptionResponse> = runCatching { api.getSubscriptions() }
}
