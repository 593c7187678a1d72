/*
 * Builds a PrivateModeSettingViewModel from four providers: the Application, the list observer,
 * MeRepository2 and BooleanEvaluator. The constructor and create only store the providers. get
 * resolves each one and forwards the values to newInstance, which calls the view model constructor
 * in the same order. A new view model is made on every get.
 */
package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.privatemode.presentation.PrivateModeSettingViewModel;

public final class PrivateModeSettingViewModelFactory implements Factory<PrivateModeSettingViewModel> {
  private final Provider3<Application> application;

  private final Provider3<ObserveListUseCase> observeListProvider;

  private final Provider3<MeRepository> meRepositoryProvider;

  private final Provider3<BooleanEvaluator> booleanEvaluatorProvider;

  public PrivateModeSettingViewModelFactory(Provider3<Application> application,
      Provider3<ObserveListUseCase> observeListProvider,
      Provider3<MeRepository> meRepositoryProvider,
      Provider3<BooleanEvaluator> booleanEvaluatorProvider) {
    this.application = application;
    this.observeListProvider = observeListProvider;
    this.meRepositoryProvider = meRepositoryProvider;
    this.booleanEvaluatorProvider = booleanEvaluatorProvider;
  }

  public static PrivateModeSettingViewModelFactory create(Provider3<Application> application,
      Provider3<ObserveListUseCase> observeListProvider,
      Provider3<MeRepository> meRepositoryProvider,
      Provider3<BooleanEvaluator> booleanEvaluatorProvider) {
    // Lets callers obtain the factory without calling the constructor; it adds no checks.
    return new PrivateModeSettingViewModelFactory(application, observeListProvider, meRepositoryProvider, booleanEvaluatorProvider);
  }

  public static PrivateModeSettingViewModel newInstance(Application application,
      ObserveListUseCase observeListUseCase, MeRepository meRepository,
      BooleanEvaluator booleanEvaluator) {
    // Arguments go to the constructor by position, so a change to the view model's parameter order
    // must be mirrored here.
    return new PrivateModeSettingViewModel(application, observeListUseCase, meRepository, booleanEvaluator);
  }

  @Override
  public PrivateModeSettingViewModel get() {
    // Providers are read in field order, starting with the application, and each is asked once per
    // get.
    return newInstance(application.get(), observeListProvider.get(), meRepositoryProvider.get(), booleanEvaluatorProvider.get());
  }
}
