/*
 * Builds UserHideClient instances from a UserHideService provider and an ExceptionMapper provider.
 * get() reads each provider once per call and passes the values to the static provideClient, the
 * only place the constructor runs. With both dependencies already available, provideClient can be
 * called without the providers.
 */
package jp.garrator.android.pairs.infra.api.client;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class UserHideClientFactory implements Factory<UserHideClient> {
    private final Provider3<UserHideClient.UserHideService> builderProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public UserHideClientFactory(
            Provider3<UserHideClient.UserHideService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.builderProvider = builderProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static UserHideClientFactory create(
            Provider3<UserHideClient.UserHideService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new UserHideClientFactory(builderProvider, httpClientProvider);
    }

    public static UserHideClient provideClient(
            UserHideClient.UserHideService builder,
            ExceptionMapper httpClient
    ) {
        // Returns a new client for every call, built from exactly the two values given.
        return new UserHideClient(builder, httpClient);
    }

    @Override
    public UserHideClient get() {
        // The service provider is read first, then the mapper provider. An exception from either
        // means no client is created.
        return provideClient(
                this.builderProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
