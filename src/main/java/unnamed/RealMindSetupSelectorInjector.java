package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.realmind.ui.setup.selector.RealMindSetupSelectorBottomSheetDialog;

public interface RealMindSetupSelectorInjector extends AndroidInjector<RealMindSetupSelectorBottomSheetDialog> {

    interface RealMindSetupSelectorInjectorFactory extends AndroidInjector.Factory<RealMindSetupSelectorBottomSheetDialog> {
    }
}
