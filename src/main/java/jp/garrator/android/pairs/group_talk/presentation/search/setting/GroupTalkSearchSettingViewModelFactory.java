/*
 * Adapts GroupTalkSearchSettingDependencies to GroupTalkSearchSettingViewModel.ViewModelFactory.
 * create passes the owner to the dependencies' get and returns that view model unchanged.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting;

import androidx.lifecycle.t;

import unnamed.GroupTalkSearchSettingDependencies;
import unnamed.InstanceFactory;
import unnamed.Provider2;

public final class GroupTalkSearchSettingViewModelFactory implements GroupTalkSearchSettingViewModel.ViewModelFactory {
    private final GroupTalkSearchSettingDependencies factory;

    GroupTalkSearchSettingViewModelFactory(GroupTalkSearchSettingDependencies factory) {
        this.factory = factory;
    }

    /**
     * Each call wraps a new adapter with InstanceFactory.create. The package-private constructor
     * keeps outside callers on this path.
     */
    public static Provider2<GroupTalkSearchSettingViewModel.ViewModelFactory> provide(GroupTalkSearchSettingDependencies factory) {
        return InstanceFactory.create(new GroupTalkSearchSettingViewModelFactory(factory));
    }

    @Override
    public GroupTalkSearchSettingViewModel create(t owner) {
        return factory.get(owner);
    }
}
