/*
 * Supplies a UserMatchApi on demand: get() takes a Retrofit from requestProvider and passes it
 * with the module to provideDependency, which returns module.createServiceC(retrofit) run through
 * Preconditions3.checkNotNull.
 */
package unnamed;

public final class CacheFactory implements Factory<UserMatchApi> {
    private final ApiServiceModule module;
    private final   InstanceProvider<Retrofit> requestProvider;

    public CacheFactory(ApiServiceModule module,   InstanceProvider<Retrofit> requestProvider) {
        this.module = module;
        this.requestProvider = requestProvider;
    }

    public static CacheFactory create(ApiServiceModule module,   InstanceProvider<Retrofit> requestProvider) {
        return new CacheFactory(module, requestProvider);
    }

    @Override
    public UserMatchApi get() {
        // Keeps no result; each call asks requestProvider again and calls createServiceC again.
        return provideDependency(module, requestProvider.get());
    }

    public static UserMatchApi provideDependency(ApiServiceModule module, Retrofit retrofit) {
        return Preconditions3.checkNotNull(module.createServiceC(retrofit));
    }

}
