/*
 * Static setters that store a view-model factory and a ScreenIntentRouter into a
 * ProfilePhotoAttachmentSelectJoinedCommunityFragment's factory and helper fields, with no null
 * check, so a later call replaces the earlier value.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment;

import unnamed.ScreenIntentRouter;

public final class ProfilePhotoAttachmentSelectJoinedCommunityFragmentInjector {
    public static void injectViewModelFactory(final ProfilePhotoAttachmentSelectJoinedCommunityFragment target, ProfilePhotoAttachmentSelectJoinedCommunityViewModel.Factory factory) {
        target.factory = factory;
    }

    public static void injectCommonDependency(final ProfilePhotoAttachmentSelectJoinedCommunityFragment target, ScreenIntentRouter helper) {
        target.helper = helper;
    }
}
