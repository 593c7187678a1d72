/*
 * Injection factory for RestModeSettingViewModel. On every call, get() asks the use case provider
 * for an instance and passes it to newInstance, so each call yields a new view model. create wraps
 * a provider; newInstance builds the view model directly from a use case.
 */
package unnamed;

import jp.garrator.android.pairs.restmode.presentation.setting.RestModeSettingViewModel;

public final class RestModeSettingViewModelFactory implements Factory<RestModeSettingViewModel> {
  private final Provider3<RestModeSettingRepository> useCaseProvider;

  public RestModeSettingViewModelFactory(Provider3<RestModeSettingRepository> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public RestModeSettingViewModel get() {
    return newInstance(useCaseProvider.get());
  }

  public static RestModeSettingViewModelFactory create(Provider3<RestModeSettingRepository> useCaseProvider) {
    return new RestModeSettingViewModelFactory(useCaseProvider);
  }

  public static RestModeSettingViewModel newInstance(RestModeSettingRepository useCase) {
    return new RestModeSettingViewModel(useCase);
  }
}
