/*
 * Static setters that assign a ScreenIntentRouter and a ViewModel factory to a
 * JoinedCommunityActivity's fields, with no null checks.
 */
package jp.garrator.android.pairs.community.ui.joined;

import unnamed.ScreenIntentRouter;

public final class JoinedCommunityActivityInjector {
  public static void injectNavigator(JoinedCommunityActivity instance,
      ScreenIntentRouter navigator) {
    instance.appRouter = navigator;
  }

  public static void injectViewModelFactory(JoinedCommunityActivity instance,
      JoinedCommunityViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
