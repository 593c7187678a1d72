/*
 * Builds MeDeviceClientV2 instances from a provider of the MeDeviceApi and a provider of the
 * ErrorHandler. The constructor and create only keep the two providers. get() resolves both, the
 * API first and the error handler second, and passes them to newInstance, which constructs a new
 * client on every call. Callers that already hold both objects can use newInstance without a
 * factory.
 */
package jp.garrator.android.pairs.infra.api.v2.client;

import unnamed.ErrorHandler;
import unnamed.Factory;
import unnamed.InstanceProvider;

public final class MeDeviceClientV2Factory implements Factory<MeDeviceClientV2> {
  private final InstanceProvider<MeDeviceClientV2.MeDeviceApi> meDeviceClientOptionsProvider;

  private final InstanceProvider<ErrorHandler> clientConfigProvider;

  public MeDeviceClientV2Factory(
      InstanceProvider<MeDeviceClientV2.MeDeviceApi> meDeviceClientOptionsProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    this.meDeviceClientOptionsProvider = meDeviceClientOptionsProvider;
    this.clientConfigProvider = clientConfigProvider;
  }

  public static MeDeviceClientV2Factory create(
      InstanceProvider<MeDeviceClientV2.MeDeviceApi> meDeviceClientOptionsProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    return new MeDeviceClientV2Factory(meDeviceClientOptionsProvider, clientConfigProvider);
  }

  public static MeDeviceClientV2 newInstance(MeDeviceClientV2.MeDeviceApi meDeviceApi,
      ErrorHandler errorHandler) {
    return new MeDeviceClientV2(meDeviceApi, errorHandler);
  }

  @Override
  public MeDeviceClientV2 get() {
    return newInstance(meDeviceClientOptionsProvider.get(), clientConfigProvider.get());
  }
}
