/*
 * Implements GroupTalkPartnerGiftsViewModel.AssistedFactory by delegating: create passes the owner
 * to GroupTalkPartnerGiftsDependencies.get and returns whatever view model that produces.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift;

import androidx.lifecycle.t;

import unnamed.GroupTalkPartnerGiftsDependencies;
import unnamed.InstanceFactory;
import unnamed.Provider2;

public final class GroupTalkPartnerGiftsViewModelFactory implements GroupTalkPartnerGiftsViewModel.AssistedFactory {
    private final GroupTalkPartnerGiftsDependencies factory;

    GroupTalkPartnerGiftsViewModelFactory(GroupTalkPartnerGiftsDependencies factory) {
        this.factory = factory;
    }

    /**
     * Every call makes one new adapter over the given dependencies and wraps it with
     * InstanceFactory.create. The package-private constructor makes this the public entry point.
     */
    public static Provider2<GroupTalkPartnerGiftsViewModel.AssistedFactory> provide(
            GroupTalkPartnerGiftsDependencies factory
    ) {
        return InstanceFactory.create(
                new GroupTalkPartnerGiftsViewModelFactory(factory)
        );
    }

    @Override
    public GroupTalkPartnerGiftsViewModel create(t owner) {
        return factory.get(owner);
    }
}
