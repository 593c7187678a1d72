package unnamed;

import jp.garrator.android.pairs.account.ui.mail.EmailSettingPinCodeFragment;
import jp.garrator.android.pairs.account.ui.mail.MailCodeViewModel;

/** A static helper class that used to inject dependency to {@link EmailSettingPinCodeFragment}. */
public final class EmailPinCodeFragmentInjector {

  /** Inject VieModel into Fragment. */
  public static void injectPinCodeViewModel(
      EmailSettingPinCodeFragment pinCodeFragment,
      ViewModelFactory<MailCodeViewModel> viewModelFactory) {
    pinCodeFragment.factory = viewModelFactory;
  }
}
