/*
 * Adapts a PinnedCommunitySelectJoinedCommunityViewModelCreator to the view model's Factory
 * interface, so callers holding only the interface can build the view model. createProvider builds
 * exactly one adapter around the given creator and wraps it with InstanceFactory.create.
 */
package jp.garrator.android.pairs.mypage.ui.community;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.PinnedCommunitySelectJoinedCommunityViewModelCreator;
import unnamed.Provider2;

public final class PinnedCommunitySelectJoinedCommunityViewModelFactory implements PinnedCommunitySelectJoinedCommunityViewModel.Factory {
    private final PinnedCommunitySelectJoinedCommunityViewModelCreator viewModelProvider;

    PinnedCommunitySelectJoinedCommunityViewModelFactory(PinnedCommunitySelectJoinedCommunityViewModelCreator viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public PinnedCommunitySelectJoinedCommunityViewModel create(SavedStateHandle savedStateHandle) {
        // Forwards the argument untouched; any null handling or failure comes from the creator,
        // since nothing is checked here.
        return viewModelProvider.create(savedStateHandle);
    }

    public static Provider2<PinnedCommunitySelectJoinedCommunityViewModel.Factory> createProvider(PinnedCommunitySelectJoinedCommunityViewModelCreator viewModelCreator) {
        return InstanceFactory.create(new PinnedCommunitySelectJoinedCommunityViewModelFactory(viewModelCreator));
    }
}
