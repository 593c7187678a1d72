/*
 * Static setters that fill an OnboardingEditIntroductionFragment's fields: a ScreenIntentRouter, a
 * WebViewUrls, and two distinct view-model factories, one for OnboardingViewModel and one for
 * OnboardingEditIntroductionViewModel. Each method writes only its own field, so call order does
 * not matter.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction;

import jp.garrator.android.pairs.onboarding.ui.OnboardingViewModel;

import unnamed.WebViewUrls;
import unnamed.ScreenIntentRouter;

public final class OnboardingEditIntroductionFragmentInjector {
    public static void injectCommonDependency(final OnboardingEditIntroductionFragment target, ScreenIntentRouter appRouter) {
        target.appRouter = appRouter;
    }

    /**
     * Stored in onboardingViewModelFactory, kept apart from viewModelFactory, which holds the
     * edit-introduction factory.
     */
    public static void injectOnboardingViewModelFactory(final OnboardingEditIntroductionFragment target, OnboardingViewModel.Factory onboardingViewModelFactory) {
        target.onboardingViewModelFactory = onboardingViewModelFactory;
    }

    public static void injectEditIntroductionViewModelFactory(final OnboardingEditIntroductionFragment target, OnboardingEditIntroductionViewModel.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

    public static void injectSecondaryDependency(final OnboardingEditIntroductionFragment target, WebViewUrls webViewUrlProvider) {
        target.webViewUrlProvider = webViewUrlProvider;
    }
}
