package unnamed;

import android.app.Application;

import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

public final class OtpHeadlessSdkFactory implements Factory<OTPublishersHeadlessSDK> {
  private final ConsentModule module;

  private final Provider3<Application> applicationProvider;

  public OtpHeadlessSdkFactory(ConsentModule module, Provider3<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static OtpHeadlessSdkFactory create(ConsentModule module,
      Provider3<Application> applicationProvider) {
    return new OtpHeadlessSdkFactory(module, applicationProvider);
  }

  public static OTPublishersHeadlessSDK provideOtpHeadlessSdk(ConsentModule module,
      Application application) {
    return ProvisionChecks.checkNotNull(module.createOneTrustSdk(application));
  }

  @Override
  public OTPublishersHeadlessSDK get() {
    return provideOtpHeadlessSdk(module, applicationProvider.get());
  }
}
