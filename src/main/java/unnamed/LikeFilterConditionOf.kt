/*
 * The like-filter condition that a subscription state carries: an available state's (active or not), none while the
 * like filter is unavailable.
 */
package unnamed

fun likeFilterConditionOf(state: SubscriptionState): LikeFilterCondition2? = when (state) {
    is SubscriptionState.Available.ActiveSubscription -> state.condition
    is SubscriptionState.Available.InactiveSubscription -> state.condition
    SubscriptionState.Unavailable -> null
}
