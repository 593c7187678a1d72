/*
 * Static setters that write dependencies straight into fields of a
 * SingleVerificationConfirmationFragment. Each one only assigns, with no null check, so a null
 * argument leaves that field null.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation;

import unnamed.WebViewUrls;
import unnamed.ScreenIntentRouter;

public final class SingleVerificationConfirmationFragmentInjector {
  public static void injectNavigator(SingleVerificationConfirmationFragment instance,
      ScreenIntentRouter navigator) {
    instance.appRouter = navigator;
  }

  public static void injectViewModelFactory(SingleVerificationConfirmationFragment instance,
      SingleVerificationConfirmationViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectTracker(SingleVerificationConfirmationFragment instance,
      WebViewUrls tracker) {
    // The WebViewUrls argument is stored as the same reference, with no copy.
    instance.webViewUrlProvider = tracker;
  }
}
