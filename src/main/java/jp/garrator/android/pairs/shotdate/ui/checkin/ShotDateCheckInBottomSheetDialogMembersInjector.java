/*
 * Hands a ShotDateCheckInViewModel.Factory to a ShotDateCheckInBottomSheetDialog by setting its
 * factory field.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin;

public final class ShotDateCheckInBottomSheetDialogMembersInjector {
  public static void injectViewModelFactory(ShotDateCheckInBottomSheetDialog instance,
      ShotDateCheckInViewModel.Factory factory) {
    instance.factory = factory;
  }
}
