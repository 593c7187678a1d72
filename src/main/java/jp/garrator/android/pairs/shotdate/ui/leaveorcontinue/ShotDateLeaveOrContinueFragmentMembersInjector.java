/*
 * Sets the appRouter and the ViewModel factory on a ShotDateLeaveOrContinueFragment. Each setter
 * writes one field and replaces any value the field already holds.
 */
package jp.garrator.android.pairs.shotdate.ui.leaveorcontinue;

import unnamed.ScreenIntentRouter;

public final class ShotDateLeaveOrContinueFragmentMembersInjector {
  public static void injectDependency(ShotDateLeaveOrContinueFragment instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(ShotDateLeaveOrContinueFragment instance,
      ShotDateLeaveOrContinueViewModel.Factory factory) {
    instance.factory = factory;
  }
}
