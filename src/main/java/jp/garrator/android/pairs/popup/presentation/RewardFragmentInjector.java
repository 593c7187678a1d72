/*
 * Sets RewardFragment's injected fields directly, one static method per field. Each method writes
 * without checks, so a null is stored as given and calls may come in any order. The fields must
 * stay visible to this package.
 */
package jp.garrator.android.pairs.popup.presentation;

import unnamed.DeepLinkHandler2;
import unnamed.ScreenIntentRouter;

@SuppressWarnings("all")
public final class RewardFragmentInjector {
  public static void injectCommonDependency(RewardFragment instance,
      ScreenIntentRouter analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectRepository(RewardFragment instance, DeepLinkHandler2 deepLinkHandler) {
    instance.deepLinkHandler = deepLinkHandler;
  }

  public static void injectViewModelFactory(RewardFragment instance,
      RewardViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
