/*
 * Writes the given view-model factory into the dialog's viewModelFactory field, with no null
 * check; a later call replaces it.
 */
package unnamed;

import jp.garrator.android.pairs.realmind.ui.opinionbox.RealMindOpinionBoxBottomSheetDialog;
import jp.garrator.android.pairs.realmind.ui.opinionbox.RealMindOpinionBoxViewModel;

public final class RealMindOpinionBoxBottomSheetDialogInjector {

    public static void injectViewModel(RealMindOpinionBoxBottomSheetDialog dialog, ViewModelFactory<RealMindOpinionBoxViewModel> modelFactory) {
        dialog.viewModelFactory = modelFactory;
    }
}
