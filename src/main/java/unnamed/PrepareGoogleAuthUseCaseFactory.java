/*
 * Builds a PrepareGoogleAuthUseCase from three providers. The constructor and create only store
 * them, and every get resolves the profile, authorize and credential providers in that order and
 * passes the values to newInstance. No instance is cached, so each get returns a new use case.
 */
package unnamed;

import jp.garrator.android.pairs.account.data.repository.AuthorizeRepository;
import jp.garrator.android.pairs.account.domain.PrepareGoogleAuthUseCase;

public final class PrepareGoogleAuthUseCaseFactory implements Factory<PrepareGoogleAuthUseCase> {
  private final Provider3<ProfileRepository> profileRepositoryProvider;

  private final Provider3<AuthorizeRepository> authorizeRepositoryProvider;

  private final Provider3<CredentialStore> credentialStoreProvider;

  public PrepareGoogleAuthUseCaseFactory(Provider3<ProfileRepository> profileRepositoryProvider,
      Provider3<AuthorizeRepository> authorizeRepositoryProvider,
      Provider3<CredentialStore> credentialStoreProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.authorizeRepositoryProvider = authorizeRepositoryProvider;
    this.credentialStoreProvider = credentialStoreProvider;
  }

  public static PrepareGoogleAuthUseCaseFactory create(
      Provider3<ProfileRepository> profileRepositoryProvider,
      Provider3<AuthorizeRepository> authorizeRepositoryProvider,
      Provider3<CredentialStore> credentialStoreProvider) {
    return new PrepareGoogleAuthUseCaseFactory(profileRepositoryProvider, authorizeRepositoryProvider, credentialStoreProvider);
  }

  public static PrepareGoogleAuthUseCase newInstance(ProfileRepository profileRepository,
      AuthorizeRepository authorizeRepository, CredentialStore credentialStore) {
    // Lets callers that already hold the three dependencies build the use case without providers.
    // The argument order must match the use case constructor.
    return new PrepareGoogleAuthUseCase(profileRepository, authorizeRepository, credentialStore);
  }

  @Override
  public PrepareGoogleAuthUseCase get() {
    // Each provider is called once per get, so a provider that builds new objects yields fresh
    // dependencies for each use case.
    return newInstance(profileRepositoryProvider.get(), authorizeRepositoryProvider.get(), credentialStoreProvider.get());
  }
}
