/*
 * Member-injection helper that stores the given view model factory in the activity's factory
 * field, replacing any previous value.
 */
package unnamed;

import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessagesActivity;
import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessagesViewModel;

public final class HiddenMessagesActivityInjector {
	public static void injectViewModel(HiddenMessagesActivity instance, ViewModelFactory<HiddenMessagesViewModel> viewModelFactory) {
		instance.factory = viewModelFactory;
	}
}
