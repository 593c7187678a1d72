package unnamed;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

public final class AnalyticsModuleProvideFactory implements bI0<ConsentHandler> {
  private final ConsentModule module;

  private final Provider3<Application> application;

  private final Provider3<AppCoroutineScope> coroutineScopeProvider;

  private final Provider3<OTPublishersHeadlessSDK> onetrustSdkProvider;

  private final Provider3<FirebaseCrashlytics> crashlyticsProvider;

  private final Provider3<MixpanelAPI> mixpanelProvider;

  public AnalyticsModuleProvideFactory(ConsentModule module,
      Provider3<Application> application,
      Provider3<AppCoroutineScope> coroutineScopeProvider,
      Provider3<OTPublishersHeadlessSDK> onetrustSdkProvider,
      Provider3<FirebaseCrashlytics> crashlyticsProvider,
      Provider3<MixpanelAPI> mixpanelProvider) {
    this.module = module;
    this.application = application;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.onetrustSdkProvider = onetrustSdkProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.mixpanelProvider = mixpanelProvider;
  }

  public static AnalyticsModuleProvideFactory create(ConsentModule module,
      Provider3<Application> application,
      Provider3<AppCoroutineScope> coroutineScopeProvider,
      Provider3<OTPublishersHeadlessSDK> onetrustSdkProvider,
      Provider3<FirebaseCrashlytics> crashlyticsProvider,
      Provider3<MixpanelAPI> mixpanelProvider) {
    return new AnalyticsModuleProvideFactory(module, application, coroutineScopeProvider, onetrustSdkProvider, crashlyticsProvider, mixpanelProvider);
  }

  public static ConsentHandler provideInstance(ConsentModule module,
      Application application, AppCoroutineScope coroutineScope, OTPublishersHeadlessSDK onetrustSdk,
      FirebaseCrashlytics crashlytics, MixpanelAPI mixpanel) {
    return Preconditions3.checkNotNull(module.createConsentHandler(application, coroutineScope, onetrustSdk, crashlytics, mixpanel));
  }

  @Override
  public ConsentHandler get() {
    return provideInstance(module, application.get(), coroutineScopeProvider.get(), onetrustSdkProvider.get(), crashlyticsProvider.get(), mixpanelProvider.get());
  }
}
