/*
 * Adapts a ProfilePhotoAttachmentEditViewModelCreator to the
 * ProfilePhotoAttachmentEditViewModel.Factory interface by forwarding each create call to it
 * unchanged. createProvider builds a single adapter around the creator and wraps it with
 * InstanceFactory.create to expose it as a Provider2.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.ProfilePhotoAttachmentEditViewModelCreator;
import unnamed.Provider2;

public final class ProfilePhotoAttachmentEditViewModelFactory implements ProfilePhotoAttachmentEditViewModel.Factory {
    private final ProfilePhotoAttachmentEditViewModelCreator viewModelProvider;

    /**
     * Package-private; the public way to get one is createProvider.
     */
    ProfilePhotoAttachmentEditViewModelFactory(ProfilePhotoAttachmentEditViewModelCreator viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public ProfilePhotoAttachmentEditViewModel create(SavedStateHandle savedStateHandle) {
        return viewModelProvider.create(savedStateHandle);
    }

    public static Provider2<ProfilePhotoAttachmentEditViewModel.Factory> createProvider(ProfilePhotoAttachmentEditViewModelCreator viewModelCreator) {
        return InstanceFactory.create(new ProfilePhotoAttachmentEditViewModelFactory(viewModelCreator));
    }
}
