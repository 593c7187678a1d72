/*
 * What the photo attachment editor's view-model factories hand a saved-state handle to: MyPageGraph gives ones that
 * build the view models from the graph's repositories.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentEditViewModel
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentSelectJoinedCommunityViewModel

fun interface ProfilePhotoAttachmentEditViewModelCreator {
    fun create(savedStateHandle: SavedStateHandle): ProfilePhotoAttachmentEditViewModel
}

internal fun interface ProfilePhotoAttachmentSelectJoinedCommunityViewModelCreator {
    fun create(savedStateHandle: SavedStateHandle): ProfilePhotoAttachmentSelectJoinedCommunityViewModel
}
