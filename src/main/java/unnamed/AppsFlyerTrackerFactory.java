/*
 * Supplies an AppsFlyerTracker by handing an AppsFlyerLib from the provider to the module's
 * provideAppsFlyerTracker and passing the result through Preconditions3.e. The constructor and
 * create only store the two inputs, and the static provideTracker lets callers skip the provider.
 */
package unnamed;

import com.appsflyer.AppsFlyerLib;

public final class AppsFlyerTrackerFactory implements Factory<AppsFlyerTracker> {
  private final AnalyticsModule module;

  private final Provider3<AppsFlyerLib> appsFlyerLibProvider;

  public AppsFlyerTrackerFactory(AnalyticsModule module, Provider3<AppsFlyerLib> appsFlyerLibProvider) {
    this.module = module;
    this.appsFlyerLibProvider = appsFlyerLibProvider;
  }

  public static AppsFlyerTrackerFactory create(AnalyticsModule module,
      Provider3<AppsFlyerLib> appsFlyerLibProvider) {
    return new AppsFlyerTrackerFactory(module, appsFlyerLibProvider);
  }

  public static AppsFlyerTracker provideTracker(AnalyticsModule module,
      AppsFlyerLib appsFlyerLib) {
    return Preconditions3.e(module.provideAppsFlyerTracker(appsFlyerLib));
  }

  @Override
  public AppsFlyerTracker get() {
    // The provider is asked on every call and nothing is cached here, so reuse depends on the
    // provider and the module.
    return provideTracker(module, appsFlyerLibProvider.get());
  }
}
