/*
 * Supplies the CampaignJoinApi by passing a Retrofit from the provider to the module's b method
 * and running the result through Preconditions3.e. The static create and provideApi let callers
 * build the factory, or call the module directly, without a provider.
 */
package unnamed;

import jp.garrator.android.pairs.campaign.data.client.CampaignRemoteDataSource;

public final class CampaignApiFactory implements Factory<CampaignRemoteDataSource.CampaignJoinApi> {
    private final CampaignModule module;

    private final Provider3<Retrofit> retrofitProvider;

    public CampaignApiFactory(final CampaignModule module,
        final Provider3<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static CampaignApiFactory create(final CampaignModule module,
        final Provider3<Retrofit> retrofitProvider) {
        return new CampaignApiFactory(module, retrofitProvider);
    }

    public static CampaignRemoteDataSource.CampaignJoinApi provideApi(final CampaignModule instance,
        final Retrofit retrofit) {
        return Preconditions3.e(instance.b(retrofit));
    }

    @Override
    public CampaignRemoteDataSource.CampaignJoinApi get() {
        // Each get asks the provider for a Retrofit afresh, so any sharing of the api depends on
        // the module and the provider.
        return provideApi(module, retrofitProvider.get());
    }
}
