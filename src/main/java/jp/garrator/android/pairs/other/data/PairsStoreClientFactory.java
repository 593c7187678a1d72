/*
 * Builds PairsStoreClient objects from an ExceptionMapper provider and a
 * PairsStoreClient.StoreService provider. Each get call asks both providers for a value and passes
 * them to newInstance, which constructs a new client, so every get yields a separate client.
 * create is a static shortcut for the constructor.
 */
package jp.garrator.android.pairs.other.data;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class PairsStoreClientFactory implements Factory<PairsStoreClient> {
    private final Provider3<ExceptionMapper> contextProvider;

    private final Provider3<PairsStoreClient.StoreService> clientFactoryProvider;

    public PairsStoreClientFactory(Provider3<ExceptionMapper> contextProvider,
        Provider3<PairsStoreClient.StoreService> clientFactoryProvider) {
        this.contextProvider = contextProvider;
        this.clientFactoryProvider = clientFactoryProvider;
    }

    @Override
    public PairsStoreClient get() {
        // Java evaluates arguments left to right, so the ExceptionMapper provider is queried
        // before the StoreService provider.
        return newInstance(contextProvider.get(), clientFactoryProvider.get());
    }

    public static PairsStoreClientFactory create(Provider3<ExceptionMapper> contextProvider,
        Provider3<PairsStoreClient.StoreService> clientFactoryProvider) {
        return new PairsStoreClientFactory(contextProvider, clientFactoryProvider);
    }

    public static PairsStoreClient newInstance(ExceptionMapper context,
        PairsStoreClient.StoreService clientFactory) {
        return new PairsStoreClient(context, clientFactory);
    }
}
