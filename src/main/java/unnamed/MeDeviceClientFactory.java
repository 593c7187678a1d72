/*
 * Factory that supplies the MeDeviceClientV2.MeDeviceApi created by
 * ApiServiceFactory3.createMeDeviceClientV2 from a Retrofit instance; get resolves the Retrofit
 * provider on every call and delegates to the static provideMeDeviceClient.
 */
package unnamed;

import jp.garrator.android.pairs.infra.api.v2.client.MeDeviceClientV2;

public final class MeDeviceClientFactory implements Factory<MeDeviceClientV2.MeDeviceApi> {
   private final ApiServiceFactory3 module;
   private final Provider3<Retrofit> retrofit;

   public MeDeviceClientFactory(ApiServiceFactory3 module, Provider3<Retrofit> retrofit) {
      this.module = module;
      this.retrofit = retrofit;
   }

   public static MeDeviceClientFactory create(ApiServiceFactory3 module, Provider3<Retrofit> retrofit) {
      return new MeDeviceClientFactory(module, retrofit);
   }

   public static MeDeviceClientV2.MeDeviceApi provideMeDeviceClient(ApiServiceFactory3 module, Retrofit retrofit) {
      // The module's result passes through Preconditions3.checkNotNullFromProvides before it is
      // returned.
      return Preconditions3.checkNotNullFromProvides(module.createMeDeviceClientV2(retrofit));
   }

   @Override
   public MeDeviceClientV2.MeDeviceApi get() {
      return provideMeDeviceClient(this.module, this.retrofit.get());
   }
}
