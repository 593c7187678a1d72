/*
 * Implements GroupTalkRoomDetailViewModel.Factory by delegation: create passes the owner to
 * GroupTalkRoomDetailDependencies.get and returns that view model unchanged.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail;

import androidx.lifecycle.t;

import unnamed.GroupTalkRoomDetailDependencies;
import unnamed.InstanceFactory;
import unnamed.Provider2;

public final class GroupTalkRoomDetailViewModelFactory implements GroupTalkRoomDetailViewModel.Factory {
    private final GroupTalkRoomDetailDependencies factory;

    GroupTalkRoomDetailViewModelFactory(GroupTalkRoomDetailDependencies factory) {
        this.factory = factory;
    }

    /**
     * Each call wraps a new adapter over the same dependencies with InstanceFactory.create. The
     * constructor is package-private, so this is the public entry point.
     */
    public static Provider2<GroupTalkRoomDetailViewModel.Factory> provide(
            GroupTalkRoomDetailDependencies factory
    ) {
        return InstanceFactory.create(
                new GroupTalkRoomDetailViewModelFactory(factory)
        );
    }

    @Override
    public GroupTalkRoomDetailViewModel create(t owner) {
        return factory.get(owner);
    }
}
