/*
 * Immutable UI state for the onboarding introduction-selection step. It holds the sample list and
 * reports fixed OnboardingItem values.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf

data class OnboardingSelectIntroductionUiState(
    val samples: ImmutableList<OnboardingSelectIntroductionSampleUiModel> = persistentListOf()
) : OnboardingItem {
    /**
     * Returns a new copy and leaves this instance unchanged, so callers must keep the result.
     */
    fun withSamples(
        samples: ImmutableList<OnboardingSelectIntroductionSampleUiModel>
    ): OnboardingSelectIntroductionUiState {
        return copy(samples = samples)
    }

    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.profile
}
