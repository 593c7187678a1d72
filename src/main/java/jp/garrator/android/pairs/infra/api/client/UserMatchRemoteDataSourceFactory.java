/*
 * Builds UserMatchRemoteDataSource instances from an ExceptionMapper provider and a
 * UserMatchService provider. Unlike the other factories here, the mapper comes first throughout:
 * in the fields, in create, in provideDataSource and in the constructor call. get() reads both
 * providers once per call and passes them to provideDataSource, the only constructor call. Since
 * the two parameter types differ, an accidental swap would not compile.
 */
package jp.garrator.android.pairs.infra.api.client;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class UserMatchRemoteDataSourceFactory implements Factory<UserMatchRemoteDataSource> {
    private final Provider3<ExceptionMapper> httpClientProvider;
    private final Provider3<UserMatchRemoteDataSource.UserMatchService> builderProvider;

    public UserMatchRemoteDataSourceFactory(
            Provider3<ExceptionMapper> httpClientProvider,
            Provider3<UserMatchRemoteDataSource.UserMatchService> builderProvider
    ) {
        this.httpClientProvider = httpClientProvider;
        this.builderProvider = builderProvider;
    }

    public static UserMatchRemoteDataSourceFactory create(
            Provider3<ExceptionMapper> httpClientProvider,
            Provider3<UserMatchRemoteDataSource.UserMatchService> builderProvider
    ) {
        return new UserMatchRemoteDataSourceFactory(httpClientProvider, builderProvider);
    }

    public static UserMatchRemoteDataSource provideDataSource(
            ExceptionMapper httpClient,
            UserMatchRemoteDataSource.UserMatchService builder
    ) {
        // Creates one new data source per call, mapper first and service second, with no
        // validation.
        return new UserMatchRemoteDataSource(httpClient, builder);
    }

    @Override
    public UserMatchRemoteDataSource get() {
        // The mapper provider is read before the service provider, following argument order. A
        // throw from either stops construction.
        return provideDataSource(
                this.httpClientProvider.get(),
                this.builderProvider.get()
        );
    }
}
