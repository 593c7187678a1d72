/*
 * Builds AppsFlyerSender objects for dependency injection. The constructor stores five providers.
 * get() pulls one value from each provider and passes them to newInstance, which calls the
 * AppsFlyerSender constructor in the same argument order. Nothing is cached here, so every get()
 * makes a new sender and asks every provider again.
 */
package unnamed;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

import jp.garrator.android.pairs.analytics.appsflyer.AppsFlyerSender;

public final class AppsFlyerSenderFactory implements Factory<AppsFlyerSender> {
  private final Provider3<Application> applicationProvider;

  private final Provider3<Environment2> trackerProvider;

  private final Provider3<AppCoroutineScope> settingsProvider;

  private final Provider3<MeRepository> userProvider;

  private final Provider3<AppsFlyerLib> appsFlyerLibProvider;

  public AppsFlyerSenderFactory(Provider3<Application> applicationProvider,
      Provider3<Environment2> trackerProvider, Provider3<AppCoroutineScope> settingsProvider,
      Provider3<MeRepository> userProvider, Provider3<AppsFlyerLib> appsFlyerLibProvider) {
    this.applicationProvider = applicationProvider;
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
    this.userProvider = userProvider;
    this.appsFlyerLibProvider = appsFlyerLibProvider;
  }

  @Override
  public AppsFlyerSender get() {
    // Providers are read in declaration order on each call; any reuse of the dependencies
    // themselves is up to the providers.
    return newInstance(applicationProvider.get(), trackerProvider.get(), settingsProvider.get(), userProvider.get(), appsFlyerLibProvider.get());
  }

  public static AppsFlyerSenderFactory create(Provider3<Application> applicationProvider,
      Provider3<Environment2> trackerProvider, Provider3<AppCoroutineScope> settingsProvider,
      Provider3<MeRepository> userProvider, Provider3<AppsFlyerLib> appsFlyerLibProvider) {
    return new AppsFlyerSenderFactory(applicationProvider, trackerProvider, settingsProvider, userProvider, appsFlyerLibProvider);
  }

  /**
   * Static, so callers that already hold the values can skip the providers; argument order must
   * match the AppsFlyerSender constructor.
   */
  public static AppsFlyerSender newInstance(Application application, Environment2 tracker,
      AppCoroutineScope settings, MeRepository user, AppsFlyerLib appsFlyerLib) {
    return new AppsFlyerSender(application, tracker, settings, user, appsFlyerLib);
  }
}
