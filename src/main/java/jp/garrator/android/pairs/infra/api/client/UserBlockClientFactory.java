/*
 * Creates UserBlockClient instances from two providers: a BlockApi and an ExceptionMapper. get()
 * reads each provider once per call and forwards both values to the static provideClient, the
 * single place the constructor is called. Code holding both values can skip the providers and call
 * provideClient directly.
 */
package jp.garrator.android.pairs.infra.api.client;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class UserBlockClientFactory implements Factory<UserBlockClient> {
    private final Provider3<UserBlockClient.BlockApi> builderProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public UserBlockClientFactory(
            Provider3<UserBlockClient.BlockApi> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.builderProvider = builderProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static UserBlockClientFactory create(
            Provider3<UserBlockClient.BlockApi> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new UserBlockClientFactory(builderProvider, httpClientProvider);
    }

    public static UserBlockClient provideClient(
            UserBlockClient.BlockApi builder,
            ExceptionMapper httpClient
    ) {
        // Builds a new client from the two given values, with no checks added here.
        return new UserBlockClient(builder, httpClient);
    }

    @Override
    public UserBlockClient get() {
        // The BlockApi provider is read before the mapper provider. If either throws, no client is
        // built.
        return provideClient(
                this.builderProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
