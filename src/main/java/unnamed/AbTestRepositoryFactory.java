/*
 * Dagger-style factory that creates AbTestRepository from a remote data source and a store
 * supplied by providers. The constructor or create only keeps the providers. get fetches both
 * dependencies at call time and hands them to newInstance, which is the single place the
 * repository constructor is called.
 */
package unnamed;

import jp.garrator.android.pairs.system.data.AbTestRemoteDataSource;
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository;

public final class AbTestRepositoryFactory implements Factory<AbTestRepository> {
    private final Provider3<AbTestRemoteDataSource> remoteDataSourceProvider;
    private final Provider3<AbTestMemoryDataSource> storeProvider;

    public AbTestRepositoryFactory(Provider3<AbTestRemoteDataSource> remoteDataSourceProvider, Provider3<AbTestMemoryDataSource> storeProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public AbTestRepository get() {
        // Providers are asked on every get, so instance sharing depends on them.
        return newInstance(this.remoteDataSourceProvider.get(), this.storeProvider.get());
    }

    public static AbTestRepositoryFactory create(Provider3<AbTestRemoteDataSource> remoteDataSourceProvider, Provider3<AbTestMemoryDataSource> storeProvider) {
        return new AbTestRepositoryFactory(remoteDataSourceProvider, storeProvider);
    }

    public static AbTestRepository newInstance(AbTestRemoteDataSource abTestRemoteDataSource, AbTestMemoryDataSource abTestStore) {
        return new AbTestRepository(abTestRemoteDataSource, abTestStore);
    }
}
