/*
 * Provision factory that builds a GroupTalkMinimizedViewModel from a repository taken from a
 * provider. The static create wraps a provider in a new factory, newInstance builds the view model
 * straight from a repository, and get combines the two.
 */
package unnamed;

import jp.garrator.android.pairs.group_talk.minimized.domain.GroupTalkMinimizedRepository;
import jp.garrator.android.pairs.group_talk.minimized.presentation.GroupTalkMinimizedViewModel;

public final class GroupTalkMinimizedViewModelFactory implements ProvisionFactory<GroupTalkMinimizedViewModel> {
    private final Provider3<GroupTalkMinimizedRepository> repositoryProvider;

    public GroupTalkMinimizedViewModelFactory(Provider3<GroupTalkMinimizedRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static GroupTalkMinimizedViewModelFactory create(Provider3<GroupTalkMinimizedRepository> repositoryProvider) {
        return new GroupTalkMinimizedViewModelFactory(repositoryProvider);
    }

    public static GroupTalkMinimizedViewModel newInstance(GroupTalkMinimizedRepository repository) {
        return new GroupTalkMinimizedViewModel(repository);
    }

    @Override
    public GroupTalkMinimizedViewModel get() {
        // Nothing is cached: each call asks the provider again and returns a new view model.
        return newInstance(repositoryProvider.get());
    }
}
