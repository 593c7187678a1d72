/*
 * Adapts a PinnedCommunityEditContentViewModelCreator to the
 * PinnedCommunityEditContentViewModel.Factory interface: create passes its argument unchanged to
 * the creator and returns what it builds. createProvider makes one adapter around the given
 * creator and wraps it with InstanceFactory.create as a Provider2.
 */
package jp.garrator.android.pairs.mypage.ui.community;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.PinnedCommunityEditContentViewModelCreator;
import unnamed.Provider2;

public final class PinnedCommunityEditContentViewModelFactory implements PinnedCommunityEditContentViewModel.Factory {
    private final PinnedCommunityEditContentViewModelCreator viewModelProvider;

    /**
     * Package-private, so code outside this package gets an instance only through createProvider.
     */
    PinnedCommunityEditContentViewModelFactory(PinnedCommunityEditContentViewModelCreator viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public PinnedCommunityEditContentViewModel create(SavedStateHandle savedStateHandle) {
        return viewModelProvider.create(savedStateHandle);
    }

    public static Provider2<PinnedCommunityEditContentViewModel.Factory> createProvider(PinnedCommunityEditContentViewModelCreator viewModelCreator) {
        return InstanceFactory.create(new PinnedCommunityEditContentViewModelFactory(viewModelCreator));
    }
}
