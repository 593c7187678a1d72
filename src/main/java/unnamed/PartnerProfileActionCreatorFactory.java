/*
 * Builds a PartnerProfileActionCreator from four dependencies, a PartnerRepository2, a
 * PartnerDetailSource, a PartnerDataSource and the RestModeStatusRepository, each held behind an InstanceProvider. get()
 * resolves all four providers at call time and hands them to the static createActionCreator,
 * which is also usable on its own with ready instances. The providers are stored, not their
 * values, so each get() builds a fresh action creator from whatever the providers return at that
 * moment.
 */
package unnamed;

import jp.garrator.android.pairs.profile.presentation.PartnerProfileActionCreator;
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository;

public final class PartnerProfileActionCreatorFactory implements Factory<PartnerProfileActionCreator> {
    private final InstanceProvider<PartnerRepository2> partnerRepositoryProvider;
    private final InstanceProvider<PartnerDetailSource> partnerDetailSourceProvider;
    private final InstanceProvider<PartnerDataSource> partnerDataSourceProvider;
    private final InstanceProvider<RestModeStatusRepository> restModeStatusRepositoryProvider;

    public PartnerProfileActionCreatorFactory(InstanceProvider<PartnerRepository2> partnerRepositoryProvider, InstanceProvider<PartnerDetailSource> partnerDetailSourceProvider, InstanceProvider<PartnerDataSource> partnerDataSourceProvider, InstanceProvider<RestModeStatusRepository> restModeStatusRepositoryProvider) {
        this.partnerRepositoryProvider = partnerRepositoryProvider;
        this.partnerDetailSourceProvider = partnerDetailSourceProvider;
        this.partnerDataSourceProvider = partnerDataSourceProvider;
        this.restModeStatusRepositoryProvider = restModeStatusRepositoryProvider;
    }

    public static PartnerProfileActionCreatorFactory create(InstanceProvider<PartnerRepository2> partnerRepositoryProvider, InstanceProvider<PartnerDetailSource> partnerDetailSourceProvider, InstanceProvider<PartnerDataSource> partnerDataSourceProvider, InstanceProvider<RestModeStatusRepository> restModeStatusRepositoryProvider) {
        return new PartnerProfileActionCreatorFactory(partnerRepositoryProvider, partnerDetailSourceProvider, partnerDataSourceProvider, restModeStatusRepositoryProvider);
    }

    public static PartnerProfileActionCreator createActionCreator(PartnerRepository2 partnerRepository, PartnerDetailSource partnerDetailSource, PartnerDataSource partnerDataSource, RestModeStatusRepository restModeStatusRepository) {
        return new PartnerProfileActionCreator(partnerRepository, partnerDetailSource, partnerDataSource, restModeStatusRepository);
    }

    @Override
    public PartnerProfileActionCreator get() {
        // The providers are resolved in constructor order: the repository, then the detail source,
        // then the data source, then the rest-mode status.
        return PartnerProfileActionCreatorFactory.createActionCreator(this.partnerRepositoryProvider.get(), this.partnerDetailSourceProvider.get(), this.partnerDataSourceProvider.get(), this.restModeStatusRepositoryProvider.get());
    }
}
