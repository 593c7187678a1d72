/*
 * Builds a SettingsWriter by calling provideGoogleAnalyticsLogger on the bound AnalyticsModule,
 * using an Application pulled from applicationProvider on every get(). The result passes through
 * Preconditions3.checkNotNullFromProvides. The constructor and create only bind these two inputs.
 */
package unnamed;

import android.app.Application;

public final class ApplicationModuleFactory implements Factory<SettingsWriter> {
  private final AnalyticsModule module;

  private final Provider3<Application> applicationProvider;

  public ApplicationModuleFactory(AnalyticsModule module,
      Provider3<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsWriter get() {
    return provide(module, applicationProvider.get());
  }

  public static ApplicationModuleFactory create(AnalyticsModule module,
      Provider3<Application> applicationProvider) {
    return new ApplicationModuleFactory(module, applicationProvider);
  }

  public static SettingsWriter provide(AnalyticsModule module, Application application) {
    return Preconditions3.checkNotNullFromProvides(module.provideGoogleAnalyticsLogger(application));
  }
}
