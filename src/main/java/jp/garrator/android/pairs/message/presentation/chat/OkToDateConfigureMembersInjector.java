/*
 * Each static method writes one dependency straight into a field of an
 * OkToDateConfigureBottomSheetDialog. The methods are independent of one another, so their call
 * order does not matter. The dialog's fields must be visible from this package, and a null
 * instance throws NullPointerException.
 */
package jp.garrator.android.pairs.message.presentation.chat;

import unnamed.ScreenIntentRouter;
import unnamed.WebViewUrls;

/**
 * A utility class to inject dependencies in {@link OkToDateConfigureBottomSheetDialog}
 */
@SuppressWarnings("ALL")
public final class OkToDateConfigureMembersInjector {
  public static void injectAppRouter(OkToDateConfigureBottomSheetDialog instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(OkToDateConfigureBottomSheetDialog instance,
      OkToDateConfigureViewModel.OkToDateConfigureViewModelFactory factory) {
    instance.factory = factory;
  }

  public static void injectWebViewUrlProvider(OkToDateConfigureBottomSheetDialog instance,
      WebViewUrls webViewUrlProvider) {
    instance.webViewUrlProvider = webViewUrlProvider;
  }
}
