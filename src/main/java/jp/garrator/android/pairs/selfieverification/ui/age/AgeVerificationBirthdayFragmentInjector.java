/*
 * Static helpers that each set one AgeVerificationBirthdayFragment field, so they work in any
 * order. A ScreenIntentRouter goes to appRouter, and the ViewModel factory goes to factory.
 */
package jp.garrator.android.pairs.selfieverification.ui.age;

import unnamed.WebViewUrls;
import unnamed.ScreenIntentRouter;

/**
 * field injector
 */
public final class AgeVerificationBirthdayFragmentInjector {

  public static void injectEventBus(
      AgeVerificationBirthdayFragment fragment,
      ScreenIntentRouter appRouter
  ) {
    fragment.appRouter = appRouter;
  }

  public static void injectViewModelFactory(
      AgeVerificationBirthdayFragment fragment,
      AgeVerificationBirthdayViewModel.Factory factory
  ) {
    fragment.factory = factory;
  }

  /**
   * The web pages argument is stored in the webViewUrlProvider field.
   */
  public static void injectValidator(
      AgeVerificationBirthdayFragment fragment,
      WebViewUrls urlProvider
  ) {
    fragment.webViewUrlProvider = urlProvider;
  }
}
