/*
 * Adapts an OnboardingEditIntroductionViewModelCreator to
 * OnboardingEditIntroductionViewModel.Factory by passing each create argument unchanged to the
 * creator and returning its result. createProvider builds one adapter around the creator and wraps
 * it with InstanceFactory.create as a Provider2.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.OnboardingEditIntroductionViewModelCreator;
import unnamed.Provider2;

public final class OnboardingEditIntroductionViewModelFactory implements OnboardingEditIntroductionViewModel.Factory {
    private final OnboardingEditIntroductionViewModelCreator viewModelProvider;

    /**
     * Package-private, so outside the package only createProvider builds one.
     */
    OnboardingEditIntroductionViewModelFactory(OnboardingEditIntroductionViewModelCreator viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public OnboardingEditIntroductionViewModel create(SavedStateHandle savedStateHandle) {
        return viewModelProvider.create(savedStateHandle);
    }

    public static Provider2<OnboardingEditIntroductionViewModel.Factory> createProvider(OnboardingEditIntroductionViewModelCreator viewModelCreator) {
        return InstanceFactory.create(new OnboardingEditIntroductionViewModelFactory(viewModelCreator));
    }
}
