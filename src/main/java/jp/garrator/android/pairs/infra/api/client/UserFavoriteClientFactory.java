/*
 * Produces UserFavoriteClient instances from two providers: a UserFavoriteService and an
 * ExceptionMapper. get() reads each provider once per call and hands both values to the static
 * provideClient, which holds the only constructor invocation. Callers that already own both
 * dependencies can use provideClient directly.
 */
package jp.garrator.android.pairs.infra.api.client;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class UserFavoriteClientFactory implements Factory<UserFavoriteClient> {
    private final Provider3<UserFavoriteClient.UserFavoriteService> builderProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public UserFavoriteClientFactory(
            Provider3<UserFavoriteClient.UserFavoriteService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.builderProvider = builderProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static UserFavoriteClientFactory create(
            Provider3<UserFavoriteClient.UserFavoriteService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new UserFavoriteClientFactory(builderProvider, httpClientProvider);
    }

    public static UserFavoriteClient provideClient(
            UserFavoriteClient.UserFavoriteService builder,
            ExceptionMapper httpClient
    ) {
        // Creates a new client per call, with the service first and the mapper second, matching
        // the constructor order.
        return new UserFavoriteClient(builder, httpClient);
    }

    @Override
    public UserFavoriteClient get() {
        // Arguments are evaluated left to right, so the service provider is read first. If either
        // provider throws, nothing is built.
        return provideClient(
                this.builderProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
