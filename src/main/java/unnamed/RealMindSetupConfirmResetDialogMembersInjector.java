package unnamed;

import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupConfirmResetDialog;
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupViewModel;

public final class RealMindSetupConfirmResetDialogMembersInjector  {
  public static void injectViewModel(
      RealMindSetupConfirmResetDialog instance,
      ViewModelFactory<RealMindSetupViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
