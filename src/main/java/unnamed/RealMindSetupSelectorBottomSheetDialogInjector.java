package unnamed;

import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupViewModel;
import jp.garrator.android.pairs.realmind.ui.setup.selector.RealMindSetupSelectorBottomSheetDialog;

public final class RealMindSetupSelectorBottomSheetDialogInjector {
  public static void injectTracker(RealMindSetupSelectorBottomSheetDialog instance, ScreenIntentRouter tracker) {
    instance.tracker = tracker;
  }

  public static void injectViewModelProvider(
      RealMindSetupSelectorBottomSheetDialog instance, ViewModelFactory<RealMindSetupViewModel> viewModelProvider) {
    instance.viewModelFactory = viewModelProvider;
  }
}
