/*
 * Sets the ShotDateCheckInViewModel.Factory on a ShotDateCheckInFailureDialog through its factory
 * field.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin;

public final class ShotDateCheckInFailureDialogMembersInjector {
  public static void injectViewModelFactory(ShotDateCheckInFailureDialog instance,
      ShotDateCheckInViewModel.Factory factory) {
    instance.factory = factory;
  }
}
