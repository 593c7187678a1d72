/*
 * Turns GroupTalkSearchResultDependencies into a GroupTalkSearchResultViewModel.Factory. create
 * forwards the owner to the dependencies' get and returns the result, adding no logic of its own.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.result;

import androidx.lifecycle.t;

import unnamed.GroupTalkSearchResultDependencies;
import unnamed.InstanceFactory;
import unnamed.Provider2;

public final class GroupTalkSearchResultViewModelFactory implements GroupTalkSearchResultViewModel.Factory {
    private final GroupTalkSearchResultDependencies factory;

    GroupTalkSearchResultViewModelFactory(GroupTalkSearchResultDependencies factory) {
        this.factory = factory;
    }

    /**
     * Makes one new adapter per call, wrapped with InstanceFactory.create. Outside the package,
     * this is the only way to create one.
     */
    public static Provider2<GroupTalkSearchResultViewModel.Factory> provide(
            GroupTalkSearchResultDependencies factory
    ) {
        return InstanceFactory.create(new GroupTalkSearchResultViewModelFactory(factory));
    }

    @Override
    public GroupTalkSearchResultViewModel create(t owner) {
        return factory.get(owner);
    }
}
