/*
 * Static setters that each write one dependency into a MessageFragment field: the
 * ScreenIntentRouter, the DeepLinkHandler2, the MessageViewModel.Factory and the WebViewUrls. No
 * method reads another's field, so they can be called in any order. The fields must be reachable
 * from this package, and a null fragment throws NullPointerException.
 */
package jp.garrator.android.pairs.message.presentation.top.ui;

import unnamed.DeepLinkHandler2;
import unnamed.ScreenIntentRouter;
import unnamed.WebViewUrls;

@SuppressWarnings("ALL")
public final class MessageFragmentMembersInjector {
  public static void injectAppRouter(MessageFragment instance, ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectDeepLinkHandler(MessageFragment instance,
      DeepLinkHandler2 deepLinkHandler) {
    instance.deepLinkHandler = deepLinkHandler;
  }

  public static void injectViewModelFactory(MessageFragment instance,
      MessageViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectWebViewUrlProvider(MessageFragment instance,
      WebViewUrls webViewUrlProvider) {
    instance.webViewUrlProvider = webViewUrlProvider;
  }
}
