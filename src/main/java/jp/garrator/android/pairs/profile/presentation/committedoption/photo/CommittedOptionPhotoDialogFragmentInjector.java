/*
 * Sets the appRouter and factory fields of a CommittedOptionPhotoDialogFragment by plain
 * assignment. The setters are independent of each other and store null without complaint.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.photo;

import unnamed.ScreenIntentRouter;

@SuppressWarnings("all")
public final class CommittedOptionPhotoDialogFragmentInjector {
  public static void injectCommonDependency(CommittedOptionPhotoDialogFragment instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(CommittedOptionPhotoDialogFragment instance,
      CommittedOptionPhotoViewModel.Factory factory) {
    instance.factory = factory;
  }
}
