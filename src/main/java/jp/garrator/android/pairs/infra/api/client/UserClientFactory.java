/*
 * Builds UserClient instances from a UserService provider and an ExceptionMapper provider. get()
 * reads both providers once per call and passes the values to the static provideClient, which is
 * the only constructor call site. provideClient can also be called directly with dependencies
 * already in hand.
 */
package jp.garrator.android.pairs.infra.api.client;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class UserClientFactory implements Factory<UserClient> {
    private final Provider3<UserClient.UserService> builderProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public UserClientFactory(
            Provider3<UserClient.UserService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.builderProvider = builderProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static UserClientFactory create(
            Provider3<UserClient.UserService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new UserClientFactory(builderProvider, httpClientProvider);
    }

    public static UserClient provideClient(UserClient.UserService builder, ExceptionMapper httpClient) {
        // Makes a fresh client per call from the two arguments, in the same order as the
        // constructor.
        return new UserClient(builder, httpClient);
    }

    @Override
    public UserClient get() {
        // The service provider is read before the mapper provider. An exception from either stops
        // construction.
        return provideClient(
                this.builderProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
