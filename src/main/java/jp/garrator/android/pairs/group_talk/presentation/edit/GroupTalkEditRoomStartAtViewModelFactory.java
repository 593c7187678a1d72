/*
 * Adapts a GroupTalkEditRoomStartAtDependencies object to the view model's Factory interface.
 * create passes the owner to that object's get and returns the result unchanged, so the view model
 * is built entirely by the dependencies object.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.Provider2;

public final class GroupTalkEditRoomStartAtViewModelFactory implements GroupTalkEditRoomStartAtViewModel.Factory {
    private final unnamed.GroupTalkEditRoomStartAtViewModelFactory factory;

    /**
     * Package-private, so code outside this package gets an instance only through provide.
     */
    GroupTalkEditRoomStartAtViewModelFactory(
            unnamed.GroupTalkEditRoomStartAtViewModelFactory factory
    ) {
        this.factory = factory;
    }

    /**
     * Each call builds a new adapter around the given dependencies and wraps it with
     * InstanceFactory.create.
     */
    public static Provider2<GroupTalkEditRoomStartAtViewModel.Factory> provide(
            unnamed.GroupTalkEditRoomStartAtViewModelFactory factory
    ) {
        return InstanceFactory.create(
                new GroupTalkEditRoomStartAtViewModelFactory(factory)
        );
    }

    @Override
    public GroupTalkEditRoomStartAtViewModel create(SavedStateHandle owner) {
        return factory.get(owner);
    }
}
