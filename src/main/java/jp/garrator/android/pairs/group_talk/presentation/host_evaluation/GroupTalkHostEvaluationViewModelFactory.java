/*
 * Adapts GroupTalkHostEvaluationDependencies to GroupTalkHostEvaluationViewModel.Factory. create
 * hands the owner to the dependencies' get and returns that view model directly, with no caching
 * or checks here.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation;

import androidx.lifecycle.t;

import unnamed.GroupTalkHostEvaluationDependencies;
import unnamed.InstanceFactory;
import unnamed.Provider2;

public final class GroupTalkHostEvaluationViewModelFactory implements GroupTalkHostEvaluationViewModel.Factory {
    private final GroupTalkHostEvaluationDependencies factory;

    GroupTalkHostEvaluationViewModelFactory(GroupTalkHostEvaluationDependencies factory) {
        this.factory = factory;
    }

    /**
     * Builds a new adapter on every call and wraps it with InstanceFactory.create. This is the
     * public way to obtain the package-private class.
     */
    public static Provider2<GroupTalkHostEvaluationViewModel.Factory> provide(
            GroupTalkHostEvaluationDependencies factory
    ) {
        return InstanceFactory.create(
                new GroupTalkHostEvaluationViewModelFactory(factory)
        );
    }

    @Override
    public GroupTalkHostEvaluationViewModel create(t owner) {
        return factory.get(owner);
    }
}
