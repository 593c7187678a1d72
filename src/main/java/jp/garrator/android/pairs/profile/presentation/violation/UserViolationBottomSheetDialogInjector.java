/*
 * Writes three dependencies into fields of a UserViolationBottomSheetDialog, one static method
 * each. Calls are independent and unchecked, and a repeat call replaces the stored value.
 */
package jp.garrator.android.pairs.profile.presentation.violation;

import unnamed.ScreenIntentRouter;
import unnamed.WebViewUrls;

@SuppressWarnings("all")
public final class UserViolationBottomSheetDialogInjector {
  public static void injectCommonDependency(UserViolationBottomSheetDialog instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(UserViolationBottomSheetDialog instance,
      UserViolationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores the WebViewUrls argument in webViewUrlProvider; null is kept as given.
   */
  public static void injectEventTracker(UserViolationBottomSheetDialog instance,
      WebViewUrls webViewUrlProvider) {
    instance.webViewUrlProvider = webViewUrlProvider;
  }
}
