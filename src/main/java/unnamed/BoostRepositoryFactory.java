/*
 * Builds a BoostRepository from a client and a partner data source, each taken from its own
 * InstanceProvider. get() reads both providers on every call and passes them to createRepository,
 * so each call yields a new repository. The static create and createRepository methods let callers
 * build the factory or the repository directly.
 */
package unnamed;

import jp.garrator.android.pairs.boost.data.client.BoostClient;
import jp.garrator.android.pairs.boost.data.repository.BoostRepository;

public final class BoostRepositoryFactory implements Factory<BoostRepository> {
    private final InstanceProvider<BoostClient> clientProvider;
    private final InstanceProvider<PartnerDataSource> partnerDataSourceProvider;

    public BoostRepositoryFactory(InstanceProvider<BoostClient> clientProvider, InstanceProvider<PartnerDataSource> partnerDataSourceProvider) {
        this.clientProvider = clientProvider;
        this.partnerDataSourceProvider = partnerDataSourceProvider;
    }

    public static BoostRepositoryFactory create(InstanceProvider<BoostClient> clientProvider, InstanceProvider<PartnerDataSource> partnerDataSourceProvider) {
        return new BoostRepositoryFactory(clientProvider, partnerDataSourceProvider);
    }

    public static BoostRepository createRepository(BoostClient client, PartnerDataSource partnerDataSource) {
        return new BoostRepository(client, partnerDataSource);
    }

    @Override
    public BoostRepository get() {
        // The providers are read in argument order, the client before the partner data source.
        return BoostRepositoryFactory.createRepository(this.clientProvider.get(), this.partnerDataSourceProvider.get());
    }
}
