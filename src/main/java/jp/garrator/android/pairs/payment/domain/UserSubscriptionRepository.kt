/*
 * Reports whether the user holds a free launch offer subscription, fetching subscriptions remotely
 * and mapping each EndDateDto result to Subscription2 entries.
 */
package jp.garrator.android.pairs.payment.domain

import jp.garrator.android.pairs.payment.data.api.UserSubscriptionRemoteDataSource
import unnamed.EndDateDto
import unnamed.Subscription2
import unnamed.SuspendBooleanSupplier

class UserSubscriptionRepository(private val remote: UserSubscriptionRemoteDataSource) :
    SuspendBooleanSupplier {

    private suspend fun getSubscriptions(): Result<List<Subscription2>> {
        return remote.getSubscriptions().map(EndDateDto::toSubscriptionInfos)
    }

    override suspend fun isFreeLaunchOfferSubscribed(): Boolean {
        // A failed fetch becomes null through getOrNull, and == true maps that null, or an empty
        // list, to false.
        return getSubscriptions().getOrNull()?.any(Subscription2::isFreeLaunchOffer) == true
    }
}
