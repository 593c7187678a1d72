/*
 * Supplies a ChatService2 that the module builds from a Retrofit taken from a provider on each
 * get. The module's return value passes through Preconditions3.checkProvided.
 */
package unnamed;

import retrofit2.Retrofit;

public final class ServiceFactory implements BindingFactory<ChatService2> {
    private final ServiceModule module;
    private final Provider3<Retrofit> session;

    public ServiceFactory(ServiceModule module, Provider3<Retrofit> provider) {
        this.module = module;
        this.session = provider;
    }

    public static ServiceFactory create(ServiceModule module, Provider3<Retrofit> provider) {
        return new ServiceFactory(module, provider);
    }

    /**
     * Lets a caller that already holds a Retrofit build the service without a factory instance.
     */
    public static ChatService2 provideService(ServiceModule module, Retrofit restClient) {
        return Preconditions3.checkProvided(module.provideChatService(restClient));
    }

    @Override
    public ChatService2 get() {
        return provideService(module, session.get());
    }
}
