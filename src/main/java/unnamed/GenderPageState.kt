/*
 * Holds the onboarding gender choice, where null means nothing is chosen yet. The page becomes
 * valid once any gender is selected.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

data class GenderPageState(val gender: Gender?) : ScreenState {
    override val options: ScreenState.TabConfig.TabConfigValue =
        ScreenState.TabConfig.TabConfigValue(DrawableRes.onboardingGender)

    override val isValid: Boolean
        get() = gender != null

    override fun toString(): String = "OnboardingGenderUiState(selected=$gender)"
}
