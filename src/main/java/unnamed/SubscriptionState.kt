/*
 * Subscription state is either unavailable or available. The available case is active or inactive,
 * and each carries its LikeFilterCondition2.
 */
package unnamed

sealed interface SubscriptionState {
    sealed interface Available : SubscriptionState {
        data class ActiveSubscription(
            val condition: LikeFilterCondition2,
        ) : Available

        data class InactiveSubscription(
            val condition: LikeFilterCondition2,
        ) : Available
    }

    data object Unavailable : SubscriptionState
}
