/*
 * Builds CommunityCampaignUseCase instances. create wraps two Provider3 sources, and get pulls one
 * CommunityRepository and one MeRepository from them and hands both to newInstance, which calls
 * the constructor directly.
 */
package unnamed;

import jp.garrator.android.pairs.community.domain.repository.CommunityRepository;
import jp.garrator.android.pairs.community.domain.usecase.CommunityCampaignUseCase;

public final class CommunityCampaignUseCaseFactory implements Factory<CommunityCampaignUseCase> {
  private final Provider3<CommunityRepository> repositoryProvider;

  private final Provider3<MeRepository> sessionProvider;

  public CommunityCampaignUseCaseFactory(
      Provider3<CommunityRepository> repositoryProvider,
      Provider3<MeRepository> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  public static CommunityCampaignUseCaseFactory create(
      Provider3<CommunityRepository> repositoryProvider,
      Provider3<MeRepository> sessionProvider) {
    return new CommunityCampaignUseCaseFactory(repositoryProvider, sessionProvider);
  }

  public static CommunityCampaignUseCase newInstance(CommunityRepository repository,
      MeRepository session) {
    return new CommunityCampaignUseCase(repository, session);
  }

  @Override
  public CommunityCampaignUseCase get() {
    // Asks both providers on every call and caches nothing, so each get returns a new use case;
    // whether its dependencies are shared depends on the providers.
    return newInstance(repositoryProvider.get(), sessionProvider.get());
  }
}
