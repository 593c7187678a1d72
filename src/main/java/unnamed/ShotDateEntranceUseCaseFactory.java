/*
 * Builds a ShotDateEntranceUseCase from a ShotDateServiceRepository and a
 * ShotDateUserStateRepository. The constructor and create only store the two providers.
 */
package unnamed;

import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateServiceRepository;
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository;
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateEntranceUseCase;

public final class ShotDateEntranceUseCaseFactory implements Factory<ShotDateEntranceUseCase> {
  private final Provider3<ShotDateServiceRepository> serviceRepositoryProvider;

  private final Provider3<ShotDateUserStateRepository> userStateRepositoryProvider;

  public ShotDateEntranceUseCaseFactory(
      Provider3<ShotDateServiceRepository> serviceRepositoryProvider,
      Provider3<ShotDateUserStateRepository> userStateRepositoryProvider) {
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.userStateRepositoryProvider = userStateRepositoryProvider;
  }

  @Override
  public ShotDateEntranceUseCase get() {
    // Every call pulls both repositories from their providers and constructs a new use case, so
    // this factory keeps no instance; the static provide does the construction when the
    // dependencies are already at hand.
    return provide(serviceRepositoryProvider.get(), userStateRepositoryProvider.get());
  }

  public static ShotDateEntranceUseCaseFactory create(
      Provider3<ShotDateServiceRepository> serviceRepositoryProvider,
      Provider3<ShotDateUserStateRepository> userStateRepositoryProvider) {
    return new ShotDateEntranceUseCaseFactory(serviceRepositoryProvider, userStateRepositoryProvider);
  }

  public static ShotDateEntranceUseCase provide(ShotDateServiceRepository serviceRepository,
      ShotDateUserStateRepository userStateRepository) {
    return new ShotDateEntranceUseCase(serviceRepository, userStateRepository);
  }
}
