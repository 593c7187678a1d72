/*
 * Lists four navigation destinations: two settings screens and two LP targets.
 */
package jp.garrator.android.pairs.profile.presentation.explanation

enum class NavigationType {
    OfflineModeSetting,
    PremiumOptionLP,
    FemaleRegularPlanLP,
    AccessibilitySetting
}
