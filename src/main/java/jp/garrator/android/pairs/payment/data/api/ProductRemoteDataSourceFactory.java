/*
 * Builds ProductRemoteDataSource objects from an ExceptionMapper provider and a
 * ProductRemoteDataSource.ProductApi provider. get pulls one value from each provider and hands
 * them to newInstance, which calls the constructor, so each get returns a fresh data source.
 * create and newInstance are static entry points for building the factory or the data source
 * directly.
 */
package jp.garrator.android.pairs.payment.data.api;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class ProductRemoteDataSourceFactory implements Factory<ProductRemoteDataSource> {
    private final Provider3<ExceptionMapper> contextProvider;

    private final Provider3<ProductRemoteDataSource.ProductApi> factoryProvider;

    public ProductRemoteDataSourceFactory(Provider3<ExceptionMapper> contextProvider,
        Provider3<ProductRemoteDataSource.ProductApi> factoryProvider) {
        this.contextProvider = contextProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public ProductRemoteDataSource get() {
        // The ExceptionMapper is fetched first because arguments are evaluated left to right.
        return newInstance(contextProvider.get(), factoryProvider.get());
    }

    public static ProductRemoteDataSourceFactory create(
        Provider3<ExceptionMapper> contextProvider,
        Provider3<ProductRemoteDataSource.ProductApi> factoryProvider) {
        return new ProductRemoteDataSourceFactory(contextProvider, factoryProvider);
    }

    public static ProductRemoteDataSource newInstance(ExceptionMapper context,
        ProductRemoteDataSource.ProductApi factory) {
        return new ProductRemoteDataSource(context, factory);
    }
}
