/*
 * Holds the onboarding gender choice, where null means nothing is chosen yet. The page becomes
 * valid once any gender is selected.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

data class GenderPageState(val gender: Gender?) : OnboardingItem {
    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.basic

    override fun canProceed(): Boolean = gender != null

    fun withGender(gender: Gender): GenderPageState = copy(gender = gender)

    override fun toString(): String = "OnboardingGenderUiState(selected=$gender)"
}
