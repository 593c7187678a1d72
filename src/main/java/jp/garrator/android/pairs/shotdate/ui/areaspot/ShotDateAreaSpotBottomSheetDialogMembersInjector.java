/*
 * Sets the ViewModel factory on a ShotDateAreaSpotBottomSheetDialog by writing straight into its
 * factory field.
 */
package jp.garrator.android.pairs.shotdate.ui.areaspot;

public final class ShotDateAreaSpotBottomSheetDialogMembersInjector {
  public static void injectViewModelFactory(ShotDateAreaSpotBottomSheetDialog instance,
      ShotDateAreaSpotViewModel.Factory factory) {
    instance.factory = factory;
  }
}
