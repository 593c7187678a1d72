/*
 * Assigns an appRouter and a view model factory to a CommitMembershipPhotoRegisterFragment, each
 * through its own static setter, with no checks and no required order.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto;

import unnamed.ScreenIntentRouter;

@SuppressWarnings("all")
public final class CommitMembershipPhotoRegisterFragmentInjector {
  public static void injectCommonDependency(CommitMembershipPhotoRegisterFragment instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(CommitMembershipPhotoRegisterFragment instance,
      CommitMembershipPhotoRegisterViewModel.Factory factory) {
    instance.factory = factory;
  }
}
