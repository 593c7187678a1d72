/*
 * Builds MeClientV2 instances from four providers: the Application, the MeApi, the MixpanelAPI and
 * the ErrorHandler. The constructor and create only store the providers, and nothing is resolved
 * until get(). get() pulls one value from each provider in constructor order and hands them to
 * newInstance. newInstance always calls the MeClientV2 constructor, so every get() returns a new
 * client. Callers that already hold the four objects can call newInstance directly and skip the
 * providers.
 */
package jp.garrator.android.pairs.infra.api.v2.client;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import unnamed.ErrorHandler;
import unnamed.Factory;
import unnamed.InstanceProvider;

public final class MeClientV2Factory implements Factory<MeClientV2> {
  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<MeClientV2.MeApi> meClientOptionsProvider;

  private final InstanceProvider<MixpanelAPI> mixpanelProvider;

  /**
   * Supplies the ErrorHandler that MeClientV2 receives as its last constructor argument.
   */
  private final InstanceProvider<ErrorHandler> clientConfigProvider;

  public MeClientV2Factory(InstanceProvider<Application> applicationProvider,
      InstanceProvider<MeClientV2.MeApi> meClientOptionsProvider,
      InstanceProvider<MixpanelAPI> mixpanelProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.meClientOptionsProvider = meClientOptionsProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.clientConfigProvider = clientConfigProvider;
  }

  public static MeClientV2Factory create(
      InstanceProvider<Application> applicationProvider,
      InstanceProvider<MeClientV2.MeApi> meClientOptionsProvider,
      InstanceProvider<MixpanelAPI> mixpanelProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    return new MeClientV2Factory(applicationProvider, meClientOptionsProvider, mixpanelProvider, clientConfigProvider);
  }

  public static MeClientV2 newInstance(Application application, MeClientV2.MeApi meApi,
      MixpanelAPI mixpanelApi, ErrorHandler errorHandler) {
    return new MeClientV2(application, meApi, mixpanelApi, errorHandler);
  }

  @Override
  public MeClientV2 get() {
    return newInstance(applicationProvider.get(), meClientOptionsProvider.get(), mixpanelProvider.get(), clientConfigProvider.get());
  }
}
