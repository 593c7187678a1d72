/*
 * Enumerates three navigation targets: age verification and two subscription kinds.
 */
package jp.garrator.android.pairs.other.presentation

enum class OtherNavigation {
    AgeVerification,
    PaidSubscription,
    PremiumSubscription,
}
