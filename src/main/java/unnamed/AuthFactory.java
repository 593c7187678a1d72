/*
 * Supplies AuthClient.AuthService by passing a Retrofit from the provider to the module's
 * provideApiService and the result through Preconditions3.e, once per get. create and
 * provideAuthBridge offer the same path without the constructor or the provider.
 */
package unnamed;

public final class AuthFactory implements Factory<AuthClient.AuthService> {
  private final AppModule module;

  private final Provider3<Retrofit> retrofitProvider;

  public AuthFactory(AppModule module, Provider3<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AuthFactory create(AppModule module, Provider3<Retrofit> retrofitProvider) {
    return new AuthFactory(module, retrofitProvider);
  }

  public static AuthClient.AuthService provideAuthBridge(AppModule module, Retrofit retrofit) {
    return Preconditions3.e(module.provideApiService(retrofit));
  }

  @Override
  public AuthClient.AuthService get() {
    return provideAuthBridge(module, retrofitProvider.get());
  }
}
