/*
 * The like filter's status for the user (unavailable, or available with or without a subscription, carrying the
 * condition) under the name that the incoming tab gives it: it is SubscriptionState, what
 * ObserveLikeFilterConditionStatus emits.
 */
package jp.garrator.android.pairs.core.main.domain.value.likefilter

typealias LikeFilterConditionStatus = unnamed.SubscriptionState
