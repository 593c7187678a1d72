/*
 * Writes the supplied view-model factory into the activity's viewModelFactory field, replacing any
 * value already there.
 */
package unnamed;

import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupActivity;
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupViewModel;

public final class RealMindSetupActivityInjector {

    public static void injectViewModel(RealMindSetupActivity activity, ViewModelFactory<RealMindSetupViewModel> modelFactory) {
        activity.viewModelFactory = modelFactory;
    }
}
