package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.account.ui.mail.EmailSettingPinCodeFragment;

public interface EmailSettingPinCodeFragmentSubcomponent extends AndroidInjector<EmailSettingPinCodeFragment> {
  interface Builder extends AndroidInjector.Factory<EmailSettingPinCodeFragment> {}
}
