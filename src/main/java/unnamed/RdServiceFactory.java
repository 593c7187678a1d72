/*
 * Provider that builds a ServiceHolder.Service2 by passing the Retrofit instance from its provider
 * to ApiServiceFactory3.createRecommendClient, and rejects a null result through Preconditions3.
 */
package unnamed;

public final class RdServiceFactory implements Factory<ServiceHolder.Service2> {
    private final ApiServiceFactory3 module;
    private final Provider3<Retrofit> provider;

    public RdServiceFactory(ApiServiceFactory3 module, Provider3<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static RdServiceFactory create(ApiServiceFactory3 module, Provider3<Retrofit> provider) {
        return new RdServiceFactory(module, provider);
    }

    public static ServiceHolder.Service2 provide(ApiServiceFactory3 module,
            Retrofit retrofit) {
        return Preconditions3.checkNotNull(module.createRecommendClient(retrofit));
    }

    @Override
    public ServiceHolder.Service2 get() {
        // Queries the Retrofit provider on every call; whether each get yields a new service
        // depends on the module.
        return provide(module, provider.get());
    }
}
