/*
 * Fulfils GroupTalkGiftSelectViewModel.Factory by passing the owner to
 * GroupTalkGiftSelectDependencies.get and returning its result unchanged. Building the view model
 * happens entirely in that dependencies object.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift;

import androidx.lifecycle.t;

import unnamed.GroupTalkGiftSelectDependencies;
import unnamed.InstanceFactory;
import unnamed.Provider2;

public final class GroupTalkGiftSelectViewModelFactory implements GroupTalkGiftSelectViewModel.Factory {
    private final GroupTalkGiftSelectDependencies factory;

    GroupTalkGiftSelectViewModelFactory(GroupTalkGiftSelectDependencies factory) {
        this.factory = factory;
    }

    /**
     * Each call wraps a new adapter with InstanceFactory.create. The constructor is
     * package-private, so outside code must come through here.
     */
    public static Provider2<GroupTalkGiftSelectViewModel.Factory> provide(
            GroupTalkGiftSelectDependencies factory
    ) {
        return InstanceFactory.create(
                new GroupTalkGiftSelectViewModelFactory(factory)
        );
    }

    @Override
    public GroupTalkGiftSelectViewModel create(t owner) {
        return factory.get(owner);
    }
}
