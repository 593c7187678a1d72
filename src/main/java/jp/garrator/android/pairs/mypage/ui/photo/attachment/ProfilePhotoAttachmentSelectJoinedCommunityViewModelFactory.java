/*
 * Adapts a ProfilePhotoAttachmentSelectJoinedCommunityViewModelCreator to the view model's Factory
 * interface: each create call goes straight to the creator with the same argument, and its result
 * is returned as is. createProvider builds one adapter and wraps it with InstanceFactory.create.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.ProfilePhotoAttachmentSelectJoinedCommunityViewModelCreator;
import unnamed.Provider2;

public final class ProfilePhotoAttachmentSelectJoinedCommunityViewModelFactory implements ProfilePhotoAttachmentSelectJoinedCommunityViewModel.Factory {
    /**
     * Set once in the constructor and shared by every create call made on this adapter.
     */
    private final ProfilePhotoAttachmentSelectJoinedCommunityViewModelCreator viewModelProvider;

    ProfilePhotoAttachmentSelectJoinedCommunityViewModelFactory(ProfilePhotoAttachmentSelectJoinedCommunityViewModelCreator viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public ProfilePhotoAttachmentSelectJoinedCommunityViewModel create(SavedStateHandle savedStateHandle) {
        return viewModelProvider.create(savedStateHandle);
    }

    public static Provider2<ProfilePhotoAttachmentSelectJoinedCommunityViewModel.Factory> createProvider(ProfilePhotoAttachmentSelectJoinedCommunityViewModelCreator viewModelCreator) {
        return InstanceFactory.create(new ProfilePhotoAttachmentSelectJoinedCommunityViewModelFactory(viewModelCreator));
    }
}
