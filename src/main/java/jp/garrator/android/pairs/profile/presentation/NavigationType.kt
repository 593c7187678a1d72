/*
 * Lists the three verification flows a profile can navigate to.
 */
package jp.garrator.android.pairs.profile.presentation

enum class NavigationType {
    AgeVerification,
    IdentityVerification,
    SingleVerification
}
