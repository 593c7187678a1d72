/*
 * Bridges GroupTalkGiftReceivedDependencies to GroupTalkGiftReceivedViewModel.Factory. create
 * forwards the owner to the dependencies' get and returns its view model as is.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.Provider2;

public final class GroupTalkGiftReceivedViewModelFactory implements GroupTalkGiftReceivedViewModel.Factory {
    private final unnamed.GroupTalkGiftReceivedViewModelFactory factory;

    GroupTalkGiftReceivedViewModelFactory(unnamed.GroupTalkGiftReceivedViewModelFactory factory) {
        this.factory = factory;
    }

    /**
     * Creates one adapter per call and wraps it through InstanceFactory.create. This is the only
     * public way to get one.
     */
    public static Provider2<GroupTalkGiftReceivedViewModel.Factory> provide(unnamed.GroupTalkGiftReceivedViewModelFactory factory) {
        return InstanceFactory.create(new GroupTalkGiftReceivedViewModelFactory(factory));
    }

    @Override
    public GroupTalkGiftReceivedViewModel create(SavedStateHandle owner) {
        return factory.get(owner);
    }
}
