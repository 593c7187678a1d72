/*
 * Static setters that write dependencies straight into fields of a
 * SingleVerificationGuideFragment. They only assign, with no null check, so a null argument leaves
 * the field null.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation;

import unnamed.WebViewUrls;
import unnamed.ScreenIntentRouter;

public final class SingleVerificationGuideFragmentInjector {
  public static void injectNavigator(SingleVerificationGuideFragment instance,
      ScreenIntentRouter navigator) {
    instance.appRouter = navigator;
  }

  public static void injectViewModelFactory(SingleVerificationGuideFragment instance,
      SingleVerificationGuideViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectTracker(SingleVerificationGuideFragment instance,
      WebViewUrls tracker) {
    // The WebViewUrls argument is kept as the same reference.
    instance.webViewUrlProvider = tracker;
  }
}
