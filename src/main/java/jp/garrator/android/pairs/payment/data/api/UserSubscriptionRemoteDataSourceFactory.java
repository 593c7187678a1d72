/*
 * Builds UserSubscriptionRemoteDataSource objects from a single SubscriptionApi provider. get
 * fetches one value from that provider and passes it to newInstance, which constructs a new data
 * source, so each get call returns a separate object. create is a static shortcut for the
 * constructor.
 */
package jp.garrator.android.pairs.payment.data.api;

import unnamed.Factory;
import unnamed.Provider3;

public final class UserSubscriptionRemoteDataSourceFactory implements Factory<UserSubscriptionRemoteDataSource> {
    private final Provider3<UserSubscriptionRemoteDataSource.SubscriptionApi> factoryProvider;

    public UserSubscriptionRemoteDataSourceFactory(
        Provider3<UserSubscriptionRemoteDataSource.SubscriptionApi> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public UserSubscriptionRemoteDataSource get() {
        return newInstance(factoryProvider.get());
    }

    public static UserSubscriptionRemoteDataSourceFactory create(
        Provider3<UserSubscriptionRemoteDataSource.SubscriptionApi> factoryProvider) {
        return new UserSubscriptionRemoteDataSourceFactory(factoryProvider);
    }

    /**
     * Skips the provider entirely, for callers that already hold a SubscriptionApi.
     */
    public static UserSubscriptionRemoteDataSource newInstance(
        UserSubscriptionRemoteDataSource.SubscriptionApi factory) {
        return new UserSubscriptionRemoteDataSource(factory);
    }
}
