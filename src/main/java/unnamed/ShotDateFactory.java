/*
 * Supplies CampaignRepository2.CampaignService by asking the bound CampaignModule to build it from
 * a Retrofit pulled from retrofitProvider on every get(). The result passes through
 * Preconditions3.checkNotNullFromProvides.
 */
package unnamed;

public final class ShotDateFactory implements Factory<CampaignRepository2.CampaignService> {
  private final CampaignModule module;

  private final Provider3<Retrofit> retrofitProvider;

  public ShotDateFactory(CampaignModule module, Provider3<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CampaignRepository2.CampaignService get() {
    return provide(module, retrofitProvider.get());
  }

  public static ShotDateFactory create(CampaignModule module,
      Provider3<Retrofit> retrofitProvider) {
    return new ShotDateFactory(module, retrofitProvider);
  }

  public static CampaignRepository2.CampaignService provide(CampaignModule module,
      Retrofit retrofit) {
    return Preconditions3.checkNotNullFromProvides(module.provideRemoteApi(retrofit));
  }
}
