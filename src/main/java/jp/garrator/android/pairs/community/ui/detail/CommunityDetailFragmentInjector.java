/*
 * Static setters that write a ScreenIntentRouter, a ViewModel factory and a LocalizedStrings into
 * a CommunityDetailFragment's fields. They only assign and do no null checks.
 */
package jp.garrator.android.pairs.community.ui.detail;

import unnamed.LocalizedStrings;
import unnamed.ScreenIntentRouter;

public final class CommunityDetailFragmentInjector {
  public static void injectNavigator(CommunityDetailFragment instance,
      ScreenIntentRouter navigator) {
    instance.appRouter = navigator;
  }

  public static void injectViewModelFactory(CommunityDetailFragment instance,
      CommunityDetailViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  /**
   * Despite its name, this method sets the localizedStrings field.
   */
  public static void injectTracker(CommunityDetailFragment instance,
      LocalizedStrings localizedStrings) {
    instance.localizedStrings = localizedStrings;
  }
}
