/*
 * What the pinned-community screens' view-model factories hand a saved-state handle to: MyPageGraph gives ones that
 * build the view models from the graph's repositories.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityEditContentViewModel
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunitySelectJoinedCommunityViewModel

fun interface PinnedCommunityEditContentViewModelCreator {
    fun create(savedStateHandle: SavedStateHandle): PinnedCommunityEditContentViewModel
}

fun interface PinnedCommunitySelectJoinedCommunityViewModelCreator {
    fun create(savedStateHandle: SavedStateHandle): PinnedCommunitySelectJoinedCommunityViewModel
}
