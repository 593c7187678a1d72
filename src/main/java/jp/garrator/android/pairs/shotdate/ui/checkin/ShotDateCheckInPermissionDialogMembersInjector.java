/*
 * Fills the appRouter and factory fields of a ShotDateCheckInPermissionDialog. Its factory has the
 * same type that the other check-in dialogs receive.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin;

import unnamed.ScreenIntentRouter;

public final class ShotDateCheckInPermissionDialogMembersInjector {
  public static void injectDependency(ShotDateCheckInPermissionDialog instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(ShotDateCheckInPermissionDialog instance,
      ShotDateCheckInViewModel.Factory factory) {
    instance.factory = factory;
  }
}
