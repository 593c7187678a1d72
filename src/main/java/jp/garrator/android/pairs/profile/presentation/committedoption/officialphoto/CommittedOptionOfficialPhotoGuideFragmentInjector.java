/*
 * Writes three dependencies into CommittedOptionOfficialPhotoGuideFragment fields, one static
 * method per field. There are no checks or shared state, so order is free and a second call
 * overwrites.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto;

import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider;
import unnamed.ScreenIntentRouter;

@SuppressWarnings("all")
public final class CommittedOptionOfficialPhotoGuideFragmentInjector {
  public static void injectCommonDependency(CommittedOptionOfficialPhotoGuideFragment instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(CommittedOptionOfficialPhotoGuideFragment instance,
      CommittedOptionOfficialPhotoGuideViewModel.Factory factory) {
    instance.factory = factory;
  }

  /**
   * Writes the WebViewUrlProvider argument into the webViewUrlProvider field.
   */
  public static void injectEventTracker(CommittedOptionOfficialPhotoGuideFragment instance,
      WebViewUrlProvider webViewUrlProvider) {
    instance.webViewUrlProvider = webViewUrlProvider;
  }
}
