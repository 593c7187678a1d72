/*
 * Supplies an AppContextProvider by passing the Application from its provider to
 * UseCaseModule.provideContextProvider on every get. The module's result goes through
 * Preconditions3.checkNotNull before it is returned. Static create and provideAppService allow
 * construction, or direct provision, without an existing factory.
 */
package unnamed;

import android.app.Application;

public final class ModuleProvidesFactory implements Factory<AppContextProvider> {
  private final UseCaseModule module;

  private final Provider3<Application> applicationProvider;

  public ModuleProvidesFactory(UseCaseModule module,
      Provider3<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppContextProvider get() {
    return provideAppService(module, applicationProvider.get());
  }

  public static ModuleProvidesFactory create(UseCaseModule module,
      Provider3<Application> applicationProvider) {
    return new ModuleProvidesFactory(module, applicationProvider);
  }

  public static AppContextProvider provideAppService(UseCaseModule instance,
      Application application) {
    return Preconditions3.checkNotNull(instance.provideContextProvider(application));
  }
}
