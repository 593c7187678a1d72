/*
 * Supplies CommunityCategoriesSource objects, building a new one on each get from the repository
 * the provider returns. create and newInstance let callers skip the constructor or the provider.
 */
package unnamed;

import jp.garrator.android.pairs.community.domain.repository.CommunityCategoryRepository;

public final class CommunityCategoryFactory implements Factory<CommunityCategoriesSource> {
  private final Provider3<CommunityCategoryRepository> repositoryProvider;

  public CommunityCategoryFactory(Provider3<CommunityCategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static CommunityCategoryFactory create(
      Provider3<CommunityCategoryRepository> repositoryProvider) {
    return new CommunityCategoryFactory(repositoryProvider);
  }

  public static CommunityCategoriesSource newInstance(CommunityCategoryRepository repository) {
    return new CommunityCategoriesSource(repository);
  }

  @Override
  public CommunityCategoriesSource get() {
    // The repository is fetched on every call, so any sharing depends on the provider.
    return newInstance(repositoryProvider.get());
  }
}
