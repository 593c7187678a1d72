/*
 * Emits the like-filter subscription state for the current user as a flow. When the region toggle
 * is on, it follows the user record. For female users only, it switches to the like-filter
 * condition stream and wraps each condition as active or inactive according to the user's
 * benefits. Every other case emits a single Unavailable.
 */
package jp.garrator.android.pairs.core.main.domain.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import unnamed.AppEnvironment
import unnamed.LikeFilterCondition2
import unnamed.LikeFilterRepositoryContract
import unnamed.MeRepository2
import unnamed.SubscriptionState

class ObserveLikeFilterConditionStatus(
    private val meRepository: MeRepository2,
    private val likeFilterRepository: LikeFilterRepositoryContract,
    private val environment: AppEnvironment
) {

    fun observe(): Flow<SubscriptionState> {
        // The toggle is read once, when observe is called, so a later change does not affect a
        // flow already returned.
        return if (environment.region.toggle.femaleMonetization.isEnabled()) {
            // flatMapLatest cancels the previous inner stream whenever a new user value arrives,
            // and distinctUntilChanged drops repeated equal states.
            meRepository
                .observeMe()
                .flatMapLatest { me ->
                    if (me.isFemale) {
                        likeFilterRepository
                            .observeLikeFilterCondition()
                            .map { zf -> computeStatus(me, zf) }
                    } else {
                        flowOf(SubscriptionState.Unavailable)
                    }
                }
                .distinctUntilChanged()
        } else {
            flowOf(SubscriptionState.Unavailable)
        }
    }

    // The same flow, for the callers that call the use case itself.
    operator fun invoke(): Flow<SubscriptionState> = observe()

    private fun computeStatus(me: Me, zf: LikeFilterCondition2): SubscriptionState.Available {
        // Either benefit is enough; for example, a user holding only the age benefit gets
        // ActiveSubscription.
        val hasSubscription = me.hasBenefit(MeType.Benefit.LIKE_FILTER_PLUS) ||
                me.hasBenefit(MeType.Benefit.LIKE_FILTER_AGE)

        return if (!hasSubscription) {
            SubscriptionState.Available.InactiveSubscription(zf)
        } else {
            SubscriptionState.Available.ActiveSubscription(zf)
        }
    }
}
