/*
 * Makes onboarding's introduction editor view model for one saved-state handle (what Dagger generates
 * for an assisted injection): each dependency comes from its provider each time.
 * OnboardingEditIntroductionViewModelFactory hands the factory's calls on to it.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.onboarding.ui.popup.editintroduction.OnboardingEditIntroductionViewModel

class OnboardingEditIntroductionViewModelCreator(
    private val environment: Provider3<Environment>,
    private val onboardingRepository: Provider3<OnboardingRepository>,
    private val meRepository: Provider3<MeRepository>,
    private val analyticsLogHandler: Provider3<AnalyticsLogHandler>,
    private val analyticsService: Provider3<AnalyticsService>,
) {
    fun create(savedStateHandle: SavedStateHandle): OnboardingEditIntroductionViewModel =
        OnboardingEditIntroductionViewModel(
            savedStateHandle, environment.get(), onboardingRepository.get(), meRepository.get(),
            analyticsLogHandler.get(), analyticsService.get(),
        )
}
