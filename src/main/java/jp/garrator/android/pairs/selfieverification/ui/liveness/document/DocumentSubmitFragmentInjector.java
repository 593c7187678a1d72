/*
 * Static helpers that fill four separate DocumentSubmitFragment fields, so call order does not
 * matter and repeat calls overwrite. They set the router, the DocumentSubmitViewModel factory, a
 * SelfieVerificationViewModel factory, and the web pages.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document;

import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationViewModel;

import unnamed.WebViewUrls;
import unnamed.ScreenIntentRouter;
import unnamed.ViewModelFactory;

/**
 * field injector
 */
public final class DocumentSubmitFragmentInjector {

  public static void injectEventBus(
      DocumentSubmitFragment fragment,
      ScreenIntentRouter appRouter
  ) {
    fragment.appRouter = appRouter;
  }

  public static void injectViewModelFactory(
      DocumentSubmitFragment fragment,
      DocumentSubmitViewModel.AssistedFactory factory
  ) {
    fragment.factory = factory;
  }

  /**
   * Only stores the ViewModelFactory for SelfieVerificationViewModel in
   * selfieVerificationViewModelFactory. No ViewModel is created at this point.
   */
  public static void injectSelfieViewModelLazy(
      DocumentSubmitFragment fragment,
      ViewModelFactory<SelfieVerificationViewModel> factory
  ) {
    fragment.selfieVerificationViewModelFactory = factory;
  }

  /**
   * The web pages argument is stored in webViewUrlProvider.
   */
  public static void injectValidator(
      DocumentSubmitFragment fragment,
      WebViewUrls urlProvider
  ) {
    fragment.webViewUrlProvider = urlProvider;
  }
}
