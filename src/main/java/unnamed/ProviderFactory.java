/*
 * Supplies a Journal.Client: it takes a Retrofit instance from a provider, passes it to the
 * module's createJournalClient, and runs the result through Preconditions3.checkNotNull.
 */
package unnamed;

public final class ProviderFactory implements Factory<Journal.Client> {
  private final ApiServiceFactory3 module;

  private final Provider3<Retrofit> dependencyProvider;

  public ProviderFactory(ApiServiceFactory3 module,
      Provider3<Retrofit> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProviderFactory create(ApiServiceFactory3 module,
      Provider3<Retrofit> dependencyProvider) {
    return new ProviderFactory(module, dependencyProvider);
  }

  public static Journal.Client provideResult(ApiServiceFactory3 instance,
      Retrofit dependency) {
    return Preconditions3.checkNotNull(instance.createJournalClient(dependency));
  }

  @Override
  public Journal.Client get() {
    // Fetches Retrofit again on each call; the module instance is fixed at construction.
    return provideResult(module, dependencyProvider.get());
  }
}
