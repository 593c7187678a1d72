/*
 * Dagger Android subcomponent that injects ProfilePhotoAttachmentEditFragment, with a nested
 * Builder serving as its AndroidInjector.Factory.
 */
package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentEditFragment;

public interface ProfilePhotoAttachmentEditFragmentSubcomponent extends AndroidInjector<ProfilePhotoAttachmentEditFragment> {
    interface Builder extends AndroidInjector.Factory<ProfilePhotoAttachmentEditFragment> {
    }
}
