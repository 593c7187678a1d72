/*
 * Supplies a ServiceHolder3 built from one ServiceHolder3.Service taken from a provider; get
 * resolves the provider each time and hands the value to newInstance.
 */
package unnamed;

public final class StoreFactory implements Factory<ServiceHolder3> {
    private final Provider3<ServiceHolder3.Service> configProvider;

    public StoreFactory(Provider3<ServiceHolder3.Service> configProvider) {
        this.configProvider = configProvider;
    }

    public static StoreFactory create(Provider3<ServiceHolder3.Service> configProvider) {
        return new StoreFactory(configProvider);
    }

    public static ServiceHolder3 newInstance(ServiceHolder3.Service config) {
        return new ServiceHolder3(config);
    }

    @Override
    public ServiceHolder3 get() {
        // Nothing is cached, so every get yields a new ServiceHolder3.
        return newInstance(configProvider.get());
    }
}
