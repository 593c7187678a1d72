/*
 * Static setters that each assign one dependency directly to a field of a
 * MessageViolationBottomSheetDialog: a ScreenIntentRouter, a MessageViolationViewModel.Factory or
 * WebViewUrls. The setters are independent of one another. Those fields must be accessible
 * from this package, and passing a null dialog throws NullPointerException.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation;

import unnamed.ScreenIntentRouter;
import unnamed.WebViewUrls;

@SuppressWarnings("ALL")
public final class MessageViolationBottomSheetDialogMembersInjector {
  public static void injectAppRouter(MessageViolationBottomSheetDialog instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(MessageViolationBottomSheetDialog instance,
      MessageViolationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectWebViewUrlProvider(MessageViolationBottomSheetDialog instance,
      WebViewUrls webViewUrlProvider) {
    instance.webViewUrlProvider = webViewUrlProvider;
  }
}
