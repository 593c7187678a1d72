/*
 * Returns the condition of an active subscription, or null when the state is unavailable or the
 * subscription is inactive; resolve only forwards to resolveOrNull.
 */
package unnamed

fun resolve(state: SubscriptionState) = resolveOrNull(state)

private fun resolveOrNull(state: SubscriptionState) = when (state) {
    SubscriptionState.Unavailable -> {
        null
    }
    is SubscriptionState.Available.InactiveSubscription -> {
        null
    }
    is SubscriptionState.Available.ActiveSubscription -> {
        state.condition
    }
}
