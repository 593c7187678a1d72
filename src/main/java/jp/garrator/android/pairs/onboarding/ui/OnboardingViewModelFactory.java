/*
 * Adapts an OnboardingViewModelCreator to OnboardingViewModel.Factory, forwarding create to the
 * creator with the same argument. createProvider builds one adapter and wraps it with
 * InstanceFactory.create as a Provider2.
 */
package jp.garrator.android.pairs.onboarding.ui;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.OnboardingViewModelCreator;
import unnamed.Provider2;

public final class OnboardingViewModelFactory implements OnboardingViewModel.Factory {
    private final OnboardingViewModelCreator viewModelProvider;

    OnboardingViewModelFactory(OnboardingViewModelCreator viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public OnboardingViewModel create(SavedStateHandle savedStateHandle) {
        return viewModelProvider.create(savedStateHandle);
    }

    public static Provider2<OnboardingViewModel.Factory> createProvider(OnboardingViewModelCreator viewModelCreator) {
        return InstanceFactory.create(new OnboardingViewModelFactory(viewModelCreator));
    }
}
