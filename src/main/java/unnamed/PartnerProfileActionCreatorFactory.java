/*
 * Builds a PartnerProfileActionCreator from three dependencies, a PartnerRepository2, a
 * PartnerDetailSource and a PartnerDataSource, each held behind an InstanceProvider. get()
 * resolves all three providers at call time and hands them to the static createActionCreator,
 * which is also usable on its own with ready instances. The providers are stored, not their
 * values, so each get() builds a fresh action creator from whatever the providers return at that
 * moment.
 */
package unnamed;

import jp.garrator.android.pairs.profile.presentation.PartnerProfileActionCreator;

public final class PartnerProfileActionCreatorFactory implements Factory<PartnerProfileActionCreator> {
    private final InstanceProvider<PartnerRepository2> partnerRepositoryProvider;
    private final InstanceProvider<PartnerDetailSource> partnerDetailSourceProvider;
    private final InstanceProvider<PartnerDataSource> partnerDataSourceProvider;

    public PartnerProfileActionCreatorFactory(InstanceProvider<PartnerRepository2> partnerRepositoryProvider, InstanceProvider<PartnerDetailSource> partnerDetailSourceProvider, InstanceProvider<PartnerDataSource> partnerDataSourceProvider) {
        this.partnerRepositoryProvider = partnerRepositoryProvider;
        this.partnerDetailSourceProvider = partnerDetailSourceProvider;
        this.partnerDataSourceProvider = partnerDataSourceProvider;
    }

    public static PartnerProfileActionCreatorFactory create(InstanceProvider<PartnerRepository2> partnerRepositoryProvider, InstanceProvider<PartnerDetailSource> partnerDetailSourceProvider, InstanceProvider<PartnerDataSource> partnerDataSourceProvider) {
        return new PartnerProfileActionCreatorFactory(partnerRepositoryProvider, partnerDetailSourceProvider, partnerDataSourceProvider);
    }

    public static PartnerProfileActionCreator createActionCreator(PartnerRepository2 partnerRepository, PartnerDetailSource partnerDetailSource, PartnerDataSource partnerDataSource) {
        return new PartnerProfileActionCreator(partnerRepository, partnerDetailSource, partnerDataSource);
    }

    @Override
    public PartnerProfileActionCreator get() {
        // The providers are resolved in constructor order: the repository, then the detail source,
        // then the data source.
        return PartnerProfileActionCreatorFactory.createActionCreator(this.partnerRepositoryProvider.get(), this.partnerDetailSourceProvider.get(), this.partnerDataSourceProvider.get());
    }
}
