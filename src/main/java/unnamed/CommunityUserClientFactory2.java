/*
 * Factory that supplies the CommunityUserClient.CommunityUserApi built by
 * CommunityModule.provideCommunityUserApi from a Retrofit instance; get resolves the Retrofit
 * provider on each call and hands it to the static provideCommunityUserClient.
 */
package unnamed;

import jp.garrator.android.pairs.community.data.CommunityUserClient;
import retrofit2.Retrofit;

public final class CommunityUserClientFactory2 implements Factory<CommunityUserClient.CommunityUserApi> {
   private final CommunityModule module;
   private final Provider3<Retrofit> retrofit;

   public CommunityUserClientFactory2(CommunityModule module, Provider3<Retrofit> retrofit) {
      this.module = module;
      this.retrofit = retrofit;
   }

   public static CommunityUserClientFactory2 create(CommunityModule module, Provider3<Retrofit> retrofit) {
      return new CommunityUserClientFactory2(module, retrofit);
   }

   public static CommunityUserClient.CommunityUserApi provideCommunityUserClient(CommunityModule module, Retrofit retrofit) {
      // The module's result goes through Preconditions3.checkNotNullFromProvides before the caller
      // receives it.
      return Preconditions3.checkNotNullFromProvides(module.provideCommunityUserApi(retrofit));
   }

   @Override
   public CommunityUserClient.CommunityUserApi get() {
      return provideCommunityUserClient(this.module, this.retrofit.get());
   }
}
