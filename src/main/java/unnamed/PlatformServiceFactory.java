/*
 * Produces a PlatformService by passing the value from the config provider to the module's
 * createServiceE.
 */
package unnamed;

public final class PlatformServiceFactory implements bI0<PlatformService> {
    private final ApiServiceModule module;
    private final Provider3<Rc3> configProvider;

    public PlatformServiceFactory(ApiServiceModule module, Provider3<Rc3> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static PlatformServiceFactory create(ApiServiceModule module, Provider3<Rc3> configProvider) {
        return new PlatformServiceFactory(module, configProvider);
    }

    public static PlatformService provideService(ApiServiceModule module, Rc3 retrofit) {
        return Preconditions3.checkNotNull(module.createServiceE(retrofit));
    }

    @Override
    public PlatformService get() {
        // The module instance is fixed at construction, while the config value is fetched again on
        // every call.
        return provideService(module, configProvider.get());
    }
}
