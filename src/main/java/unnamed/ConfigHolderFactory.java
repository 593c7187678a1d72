/*
 * Builds a new CampaignRepository2 around the CampaignService that its provider supplies on each
 * get(); provide builds one directly from a service.
 */
package unnamed;

public final class ConfigHolderFactory implements Factory<CampaignRepository2> {
   private final Provider<CampaignRepository2.CampaignService> builderProvider;

   public ConfigHolderFactory(Provider<CampaignRepository2.CampaignService> builderProvider) {
      this.builderProvider = builderProvider;
   }

   public static ConfigHolderFactory create(Provider<CampaignRepository2.CampaignService> builderProvider) {
      return new ConfigHolderFactory(builderProvider);
   }

   /**
    * Creates a fresh repository on every call, with no caching.
    */
   public static CampaignRepository2 provide(CampaignRepository2.CampaignService campaignService) {
      return new CampaignRepository2(campaignService);
   }

   @Override
   public CampaignRepository2 get() {
      return provide(this.builderProvider.get());
   }
}
