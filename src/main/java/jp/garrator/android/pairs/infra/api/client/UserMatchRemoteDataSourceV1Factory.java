/*
 * Builds UserMatchRemoteDataSourceV1 instances from a UserMatchV1Service provider and an
 * ExceptionMapper provider. get() reads each provider once per call and hands both values to the
 * static provideClient, the only place the constructor is invoked. The service comes first in the
 * fields, in every parameter list and in the constructor call. This order is the reverse of
 * UserMatchRemoteDataSourceFactory, so take care when editing the two together.
 */
package jp.garrator.android.pairs.infra.api.client;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class UserMatchRemoteDataSourceV1Factory implements Factory<UserMatchRemoteDataSourceV1> {
    private final Provider3<UserMatchRemoteDataSourceV1.UserMatchV1Service> builderProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public UserMatchRemoteDataSourceV1Factory(
            Provider3<UserMatchRemoteDataSourceV1.UserMatchV1Service> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.builderProvider = builderProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static UserMatchRemoteDataSourceV1Factory create(
            Provider3<UserMatchRemoteDataSourceV1.UserMatchV1Service> builderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new UserMatchRemoteDataSourceV1Factory(builderProvider, httpClientProvider);
    }

    public static UserMatchRemoteDataSourceV1 provideClient(
            UserMatchRemoteDataSourceV1.UserMatchV1Service builder,
            ExceptionMapper httpClient
    ) {
        // Returns a new data source built from the two given values, with no checks applied here.
        return new UserMatchRemoteDataSourceV1(builder, httpClient);
    }

    @Override
    public UserMatchRemoteDataSourceV1 get() {
        // The service provider is read first and the mapper provider second. If either throws, no
        // data source is created.
        return provideClient(
                this.builderProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
