/*
 * Declares the Dagger Android injector for ShotDateAreaSpotBottomSheetDialog, with a nested
 * Builder serving as the factory that creates it.
 */
package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.shotdate.ui.areaspot.ShotDateAreaSpotBottomSheetDialog;

public interface ShotDateAreaSpotBottomSheetDialogSubcomponent extends AndroidInjector<ShotDateAreaSpotBottomSheetDialog> {
    interface Builder extends AndroidInjector.Factory<ShotDateAreaSpotBottomSheetDialog> {
    }
}
