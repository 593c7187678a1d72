/*
 * Reports whether the user holds a free launch offer subscription, fetching subscriptions remotely
 * and mapping the response to Subscription entries.
 */
package jp.garrator.android.pairs.payment.domain

import jp.garrator.android.pairs.payment.data.api.UserSubscriptionRemoteDataSource
import unnamed.Subscription
import unnamed.SuspendBooleanSupplier
import unnamed.UserSubscriptionResponse

class UserSubscriptionRepository(private val remote: UserSubscriptionRemoteDataSource) :
    SuspendBooleanSupplier {

    private suspend fun getSubscriptions(): Result<List<Subscription>> {
        return remote.getSubscriptions().map(UserSubscriptionResponse::toSubscriptionInfos)
    }

    // Whether the user holds a free launch offer subscription
    override suspend fun await(): Boolean {
        // A failed fetch becomes null through getOrNull, and == true maps that null, or an empty
        // list, to false.
        return getSubscriptions().getOrNull()?.any(Subscription::isFreeLaunchOffer) == true
    }
}
