/*
 * Produces UserReadMarkClient instances from a UserReadMarkService provider and an ExceptionMapper
 * provider. get() reads each provider once per call and passes both values to the static
 * provideClient, which holds the single constructor invocation. Callers that already have both
 * dependencies can call provideClient directly.
 */
package jp.garrator.android.pairs.infra.api.client;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class UserReadMarkClientFactory implements Factory<UserReadMarkClient> {
    private final Provider3<UserReadMarkClient.UserReadMarkService> builderProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public UserReadMarkClientFactory(
            Provider3<UserReadMarkClient.UserReadMarkService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.builderProvider = builderProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static UserReadMarkClientFactory create(
            Provider3<UserReadMarkClient.UserReadMarkService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new UserReadMarkClientFactory(builderProvider, httpClientProvider);
    }

    public static UserReadMarkClient provideClient(
            UserReadMarkClient.UserReadMarkService builder,
            ExceptionMapper httpClient
    ) {
        // Builds a new client per call from the service and the mapper, in constructor order.
        return new UserReadMarkClient(builder, httpClient);
    }

    @Override
    public UserReadMarkClient get() {
        // The service provider is read before the mapper provider. If either throws, no client is
        // returned.
        return provideClient(
                this.builderProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
