package unnamed;

import jp.garrator.android.pairs.account.ui.mail.EmailSettingPinCodeFragment;

public interface EmailSettingPinCodeFragmentSubcomponent extends dagger.android.a<EmailSettingPinCodeFragment> {
  interface Builder extends dagger.android.a.a_2<EmailSettingPinCodeFragment> {}
}
