/*
 * Static setters that write the appRouter, factory and webViewUrlProvider fields of a given
 * EmailLoginFormActivity. Each call assigns exactly one field and nothing else.
 */
package unnamed;

import jp.garrator.android.pairs.account.ui.mail.EmailLoginFormActivity;
import jp.garrator.android.pairs.account.ui.mail.EmailLoginFormViewModel;

public final class EmailLoginFormInjector  {
  public static void injectAppRouter(
      EmailLoginFormActivity instance, ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModel(
      EmailLoginFormActivity instance, ViewModelFactory<EmailLoginFormViewModel> factory) {
    instance.factory = factory;
  }

  public static void injectWebViewUrlProvider(EmailLoginFormActivity instance, WebViewUrls webViewUrlProvider) {
    instance.webViewUrlProvider = webViewUrlProvider;
  }
}
