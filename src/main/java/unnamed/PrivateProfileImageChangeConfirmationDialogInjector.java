package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageChangeConfirmationDialogFragment;

public interface PrivateProfileImageChangeConfirmationDialogInjector extends AndroidInjector<PrivateProfileImageChangeConfirmationDialogFragment> {

    interface PrivateProfileImageChangeConfirmationDialogInjectorFactory extends AndroidInjector.Factory<PrivateProfileImageChangeConfirmationDialogFragment> {
    }
}
