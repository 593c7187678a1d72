/*
 * Static setter that stores an OnboardingViewModel.Factory in an OnboardingFragment's factory
 * field.
 */
package jp.garrator.android.pairs.onboarding.ui;

public final class OnboardingFragmentInjector {
    public static void injectViewModelFactory(final OnboardingFragment target, OnboardingViewModel.Factory factory) {
        target.factory = factory;
    }
}
