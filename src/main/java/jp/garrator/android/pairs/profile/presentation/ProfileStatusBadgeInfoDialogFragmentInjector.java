/*
 * Fills the appRouter and factory fields of a ProfileStatusBadgeInfoDialogFragment by direct
 * assignment. The two setters are independent, and the fields must stay visible to this package.
 */
package jp.garrator.android.pairs.profile.presentation;

import unnamed.ScreenIntentRouter;

@SuppressWarnings("all")
public final class ProfileStatusBadgeInfoDialogFragmentInjector {
  public static void injectCommonDependency(ProfileStatusBadgeInfoDialogFragment instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(ProfileStatusBadgeInfoDialogFragment instance,
      ProfileStatusBadgeInfoViewModel.ViewModelFactory factory) {
    instance.factory = factory;
  }
}
