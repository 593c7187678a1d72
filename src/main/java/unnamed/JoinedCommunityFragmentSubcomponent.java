package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentSelectJoinedCommunityFragment;

public interface JoinedCommunityFragmentSubcomponent extends AndroidInjector<ProfilePhotoAttachmentSelectJoinedCommunityFragment> {
    interface Builder extends AndroidInjector.Factory<ProfilePhotoAttachmentSelectJoinedCommunityFragment> {}
}
