/*
 * Static setters that place a ScreenIntentRouter and a ViewModel factory into a
 * CommunityTopSuggestCategoryActivity's fields, as plain assignments without null checks.
 */
package jp.garrator.android.pairs.community.ui.category;

import unnamed.ScreenIntentRouter;

public final class CommunityTopSuggestCategoryActivityInjector {
  public static void injectNavigator(CommunityTopSuggestCategoryActivity instance,
      ScreenIntentRouter navigator) {
    instance.appRouter = navigator;
  }

  public static void injectViewModelFactory(CommunityTopSuggestCategoryActivity instance,
      CommunityTopSuggestCategoryViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
