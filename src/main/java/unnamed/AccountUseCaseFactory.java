/*
 * Builds an AccountUseCase from ten providers. get asks each provider for its value, in
 * constructor argument order, and passes the results to newInstance, which calls the
 * AccountUseCase constructor. create is a static route to this factory's constructor. newInstance
 * can also be called directly when the ten values are already at hand. The factory keeps no state
 * beyond the providers, so every get yields a new AccountUseCase.
 */
package unnamed;

import jp.garrator.android.pairs.account.domain.AccountUseCase;
import jp.garrator.android.pairs.core.main.data.repository.DataStoreRepository;

public final class AccountUseCaseFactory implements Factory<AccountUseCase> {
  /**
   * Each provider field feeds exactly one constructor argument, and the field order here matches
   * the argument order of newInstance.
   */
  private final Provider3<ProfileRepository> profileRepositoryProvider;

  private final Provider3<FacebookLoginWrapper> facebookLoginWrapperProvider;

  private final Provider3<MeRepository> meRepositoryProvider;

  private final Provider3<CredentialStore> credentialStoreProvider;

  private final Provider3<CookieClearer> cookieClearerProvider;

  private final Provider3<AuthorizeGateway> authorizeGatewayProvider;

  private final Provider3<EventController> eventControllerProvider;

  private final Provider3<DeepLinkRepository> accountUseCaseDependencyProvider;

  private final Provider3<AnalyticsUseCase> analyticsListenerProvider;

  private final Provider3<DataStoreRepository> dataStoreRepositoryProvider;

  /**
   * All ten providers are stored as given, with no null checks, so a null provider fails only
   * later, when get calls it.
   */
  public AccountUseCaseFactory(Provider3<ProfileRepository> profileRepositoryProvider,
      Provider3<FacebookLoginWrapper> facebookLoginWrapperProvider,
      Provider3<MeRepository> meRepositoryProvider,
      Provider3<CredentialStore> credentialStoreProvider,
      Provider3<CookieClearer> cookieClearerProvider,
      Provider3<AuthorizeGateway> authorizeGatewayProvider,
      Provider3<EventController> eventControllerProvider,
      Provider3<DeepLinkRepository> accountUseCaseDependencyProvider,
      Provider3<AnalyticsUseCase> analyticsListenerProvider,
      Provider3<DataStoreRepository> dataStoreRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.facebookLoginWrapperProvider = facebookLoginWrapperProvider;
    this.meRepositoryProvider = meRepositoryProvider;
    this.credentialStoreProvider = credentialStoreProvider;
    this.cookieClearerProvider = cookieClearerProvider;
    this.authorizeGatewayProvider = authorizeGatewayProvider;
    this.eventControllerProvider = eventControllerProvider;
    this.accountUseCaseDependencyProvider = accountUseCaseDependencyProvider;
    this.analyticsListenerProvider = analyticsListenerProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  /**
   * Calls each provider's get once per invocation, left to right. Whether those calls return
   * shared or fresh objects depends on the providers, not on this factory.
   */
  @Override
  public AccountUseCase get() {
    return newInstance(profileRepositoryProvider.get(), facebookLoginWrapperProvider.get(), meRepositoryProvider.get(), credentialStoreProvider.get(), cookieClearerProvider.get(), authorizeGatewayProvider.get(), eventControllerProvider.get(), accountUseCaseDependencyProvider.get(), analyticsListenerProvider.get(), dataStoreRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor: it takes the providers in the same order and adds no
   * checks.
   */
  public static AccountUseCaseFactory create(Provider3<ProfileRepository> profileRepositoryProvider,
      Provider3<FacebookLoginWrapper> facebookLoginWrapperProvider,
      Provider3<MeRepository> meRepositoryProvider,
      Provider3<CredentialStore> credentialStoreProvider,
      Provider3<CookieClearer> cookieClearerProvider,
      Provider3<AuthorizeGateway> authorizeGatewayProvider,
      Provider3<EventController> eventControllerProvider,
      Provider3<DeepLinkRepository> accountUseCaseDependencyProvider,
      Provider3<AnalyticsUseCase> analyticsListenerProvider,
      Provider3<DataStoreRepository> dataStoreRepositoryProvider) {
    return new AccountUseCaseFactory(profileRepositoryProvider, facebookLoginWrapperProvider, meRepositoryProvider, credentialStoreProvider, cookieClearerProvider, authorizeGatewayProvider, eventControllerProvider, accountUseCaseDependencyProvider, analyticsListenerProvider, dataStoreRepositoryProvider);
  }

  /**
   * The argument order must stay in step with the AccountUseCase constructor. Adding a dependency
   * means changing this method, get, create, the constructor and the provider fields together.
   */
  public static AccountUseCase newInstance(ProfileRepository profileRepository,
      FacebookLoginWrapper facebookLoginWrapper, MeRepository meRepository,
      CredentialStore credentialStore, CookieClearer cookieClearer,
      AuthorizeGateway authorizeGateway, EventController eventController,
      DeepLinkRepository accountUseCaseDependency,
      AnalyticsUseCase analyticsListener, DataStoreRepository dataStoreRepository) {
    return new AccountUseCase(profileRepository, facebookLoginWrapper, meRepository, credentialStore, cookieClearer, authorizeGateway, eventController, accountUseCaseDependency, analyticsListener, dataStoreRepository);
  }
}
