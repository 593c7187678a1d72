/*
 * Supplies UserHideClient.UserHideService by passing a Retrofit from the provider to the module's
 * createUserHideClient and the result through Preconditions3.e. The constructor and create only
 * store their inputs.
 */
package unnamed;

import jp.garrator.android.pairs.infra.api.client.UserHideClient;

public final class UserHideClientFactory implements Factory<UserHideClient.UserHideService> {
  private final ApiServiceFactory3 module;

  private final Provider3<Retrofit> retrofitProvider;

  public UserHideClientFactory(ApiServiceFactory3 module, Provider3<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserHideClientFactory create(ApiServiceFactory3 module,
      Provider3<Retrofit> retrofitProvider) {
    return new UserHideClientFactory(module, retrofitProvider);
  }

  public static UserHideClient.UserHideService provideClient(ApiServiceFactory3 module,
      Retrofit retrofit) {
    return Preconditions3.e(module.createUserHideClient(retrofit));
  }

  @Override
  public UserHideClient.UserHideService get() {
    // A Retrofit is requested on every get, and nothing is cached here.
    return provideClient(module, retrofitProvider.get());
  }
}
