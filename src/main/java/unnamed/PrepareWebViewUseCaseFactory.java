/*
 * Builds a PrepareWebViewUseCase from a CredentialStore. Each get() pulls the store from
 * credentialStoreProvider and constructs a new use case through the static provide.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.domain.usecase.PrepareWebViewUseCase;

public final class PrepareWebViewUseCaseFactory implements Factory<PrepareWebViewUseCase> {
  private final Provider3<CredentialStore> credentialStoreProvider;

  public PrepareWebViewUseCaseFactory(Provider3<CredentialStore> credentialStoreProvider) {
    this.credentialStoreProvider = credentialStoreProvider;
  }

  @Override
  public PrepareWebViewUseCase get() {
    return provide(credentialStoreProvider.get());
  }

  public static PrepareWebViewUseCaseFactory create(
      Provider3<CredentialStore> credentialStoreProvider) {
    return new PrepareWebViewUseCaseFactory(credentialStoreProvider);
  }

  public static PrepareWebViewUseCase provide(CredentialStore credentialStore) {
    return new PrepareWebViewUseCase(credentialStore);
  }
}
