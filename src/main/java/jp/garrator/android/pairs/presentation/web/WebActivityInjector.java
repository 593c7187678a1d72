/*
 * Assigns seven dependencies to fields of a WebActivity, one static method each. The methods share
 * no state and can run in any order, and calling one again replaces the earlier value.
 */
package jp.garrator.android.pairs.presentation.web;

import unnamed.AnalyticsUseCase;
import unnamed.AppConfig;
import unnamed.DeepLinkHandler2;
import unnamed.Environment2;
import unnamed.WebViewUrls;
import unnamed.ScreenIntentRouter;

@SuppressWarnings("all")
public final class WebActivityInjector {
  /**
   * Match each method by its parameter type and target field: this one writes the
   * AnalyticsUseCase (AnalyticsListener) into userSession.
   */
  public static void injectNavigator(WebActivity instance, AnalyticsUseCase userSession) {
    instance.userSession = userSession;
  }

  public static void injectCommonDependency(WebActivity instance, ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectRepository(WebActivity instance, DeepLinkHandler2 deepLinkHandler) {
    instance.deepLinkHandler = deepLinkHandler;
  }

  /**
   * Writes the Environment2 value into the analyticsTracker field without any check, so a null is
   * stored as given.
   */
  public static void injectSessionStore(WebActivity instance, Environment2 analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectUrlLoader(WebActivity instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectViewModelFactory(WebActivity instance,
      WebViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectEventTracker(WebActivity instance,
      WebViewUrls webViewUrlProvider) {
    instance.webViewUrlProvider = webViewUrlProvider;
  }
}
