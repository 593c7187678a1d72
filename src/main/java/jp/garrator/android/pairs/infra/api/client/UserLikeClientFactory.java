/*
 * Creates UserLikeClient instances from two providers: a UserLikeService and an ExceptionMapper.
 * get() reads each provider once per call and forwards the values to the static provideClient,
 * which is the single constructor call site. Code holding both values can call provideClient
 * directly.
 */
package jp.garrator.android.pairs.infra.api.client;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class UserLikeClientFactory implements Factory<UserLikeClient> {
    private final Provider3<UserLikeClient.UserLikeService> builderProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public UserLikeClientFactory(
            Provider3<UserLikeClient.UserLikeService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.builderProvider = builderProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static UserLikeClientFactory create(
            Provider3<UserLikeClient.UserLikeService> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new UserLikeClientFactory(builderProvider, httpClientProvider);
    }

    public static UserLikeClient provideClient(
            UserLikeClient.UserLikeService builder,
            ExceptionMapper httpClient
    ) {
        // Builds one new client per call, with the service and mapper in constructor order and no
        // extra checks.
        return new UserLikeClient(builder, httpClient);
    }

    @Override
    public UserLikeClient get() {
        // Left-to-right evaluation reads the service provider before the mapper provider. A
        // failure in either stops construction.
        return provideClient(
                this.builderProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
