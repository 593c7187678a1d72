/*
 * Supplies a ChatService2 that the module builds from a RestClient taken from a provider on each
 * get. The module's return value passes through Preconditions3.checkProvided.
 */
package unnamed;

public final class ServiceFactory implements BindingFactory<ChatService2> {
    private final ServiceModule module;
    private final Provider3<RestClient> session;

    public ServiceFactory(ServiceModule module, Provider3<RestClient> provider) {
        this.module = module;
        this.session = provider;
    }

    public static ServiceFactory create(ServiceModule module, Provider3<RestClient> provider) {
        return new ServiceFactory(module, provider);
    }

    /**
     * Lets a caller that already holds a RestClient build the service without a factory instance.
     */
    public static ChatService2 provideService(ServiceModule module, RestClient restClient) {
        return Preconditions3.checkProvided(module.provideChatService(restClient));
    }

    @Override
    public ChatService2 get() {
        return provideService(module, session.get());
    }
}
