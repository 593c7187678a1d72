/*
 * Static setter that stores a ProfilePhotoAttachmentEditViewModel.Factory in the fragment's
 * viewModelFactory field, overwriting any earlier value.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment;

public final class ProfilePhotoAttachmentEditFragmentInjector {
    public static void injectViewModelFactory(final ProfilePhotoAttachmentEditFragment target, ProfilePhotoAttachmentEditViewModel.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
