/*
 * Static setters that fill four fields of an OnboardingActivity: the view-model factory, a
 * ScreenIntentRouter, a WebViewUrls and a WorkerDispatcher2. Each method touches only its own
 * field, so they can be called in any order, and a repeat call overwrites the earlier value.
 */
package jp.garrator.android.pairs.onboarding.ui;

import unnamed.WebViewUrls;
import unnamed.ScreenIntentRouter;
import unnamed.WorkerDispatcher2;

public final class OnboardingActivityInjector {
    public static void injectViewModelFactory(final OnboardingActivity target, OnboardingViewModel.Factory factory) {
        target.factory = factory;
    }

    public static void injectCommonDependency(final OnboardingActivity target, ScreenIntentRouter appRouter) {
        target.appRouter = appRouter;
    }

    public static void injectSecondaryDependency(final OnboardingActivity target, WebViewUrls webViewUrlProvider) {
        target.webViewUrlProvider = webViewUrlProvider;
    }

    public static void injectTertiaryDependency(final OnboardingActivity target, WorkerDispatcher2 workerDispatcher) {
        target.workerDispatcher = workerDispatcher;
    }
}
