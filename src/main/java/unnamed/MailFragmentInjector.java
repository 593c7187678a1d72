package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.account.ui.mail.EmailConfirmFragment;

public interface MailFragmentInjector extends AndroidInjector<EmailConfirmFragment> {

    interface Factory extends AndroidInjector.Factory<EmailConfirmFragment> {

    }
}
