/*
 * Static helpers that each write one value straight into a PromptSwipeFragment field. Each writes
 * a different field, so they can run in any order. A second call replaces the earlier value.
 */
package jp.garrator.android.pairs.prompt.ui.swipe;

import unnamed.AnalyticsListener;
import unnamed.ScreenIntentRouter;

/**
 * field injector
 */
public final class PromptSwipeFragmentInjector {

  public static void injectNavigator(
      PromptSwipeFragment fragment,
      AnalyticsListener analyticsService
  ) {
    fragment.analyticsService = analyticsService;
  }

  public static void injectEventBus(
      PromptSwipeFragment fragment,
      ScreenIntentRouter appRouter12
  ) {
    fragment.appRouter12 = appRouter12;
  }

  public static void injectViewModelFactory(
      PromptSwipeFragment fragment,
      PromptSwipeViewModel.Factory factory
  ) {
    fragment.factory = factory;
  }

}
