/*
 * Creates EmailSettingInputViewModel instances from an Application, an AuthRepository2 and a
 * ScreenIntentRouter. The constructor and create only store the three providers.
 */
package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.account.ui.mail.EmailSettingInputViewModel;

public final class EmailSettingInputViewModelFactory implements Factory<EmailSettingInputViewModel> {
  private final Provider3<Application> applicationProvider;

  private final Provider3<AuthRepository2> authRepositoryProvider;

  private final Provider3<ScreenIntentRouter> routerProvider;

  public EmailSettingInputViewModelFactory(
      Provider3<Application> applicationProvider,
      Provider3<AuthRepository2> authRepositoryProvider,
      Provider3<ScreenIntentRouter> routerProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public EmailSettingInputViewModel get() {
    // Every call asks all three providers for a value and builds a new view model, so nothing is
    // cached here; provide is the same construction without providers.
    return provide(applicationProvider.get(), authRepositoryProvider.get(), routerProvider.get());
  }

  public static EmailSettingInputViewModelFactory create(
      Provider3<Application> applicationProvider,
      Provider3<AuthRepository2> authRepositoryProvider,
      Provider3<ScreenIntentRouter> routerProvider) {
    return new EmailSettingInputViewModelFactory(applicationProvider, authRepositoryProvider, routerProvider);
  }

  public static EmailSettingInputViewModel provide(Application application,
      AuthRepository2 authRepository, ScreenIntentRouter router) {
    return new EmailSettingInputViewModel(application, authRepository, router);
  }
}
