/*
 * Builds GetPrivateMode use cases from a ServiceAvailabilitySource and a MeRepository. get resolves
 * both Provider3 sources and forwards them to newInstance, which callers can also use directly
 * with ready-made dependencies.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.domain.usecase.GetPrivateMode;

public final class GetPrivateModeFactory implements Factory<GetPrivateMode> {
  private final Provider3<ServiceAvailabilitySource> repositoryProvider;

  private final Provider3<MeRepository> sessionProvider;

  public GetPrivateModeFactory(Provider3<ServiceAvailabilitySource> repositoryProvider,
      Provider3<MeRepository> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  public static GetPrivateModeFactory create(Provider3<ServiceAvailabilitySource> repositoryProvider,
      Provider3<MeRepository> sessionProvider) {
    return new GetPrivateModeFactory(repositoryProvider, sessionProvider);
  }

  public static GetPrivateMode newInstance(ServiceAvailabilitySource repository,
      MeRepository session) {
    return new GetPrivateMode(repository, session);
  }

  @Override
  public GetPrivateMode get() {
    // Resolves the repository before the session and caches neither, so every call constructs a
    // new GetPrivateMode.
    return newInstance(repositoryProvider.get(), sessionProvider.get());
  }
}
