/*
 * Builds a ShotDateSplashViewModel from a ShotDateSplashUseCase. Each get() pulls the use case
 * from useCaseProvider and creates a new view model through the static provide.
 */
package unnamed;

import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateSplashUseCase;
import jp.garrator.android.pairs.shotdate.ui.splash.ShotDateSplashViewModel;

public final class ShotDateSplashViewModelFactory implements Factory<ShotDateSplashViewModel> {
  private final Provider3<ShotDateSplashUseCase> useCaseProvider;

  public ShotDateSplashViewModelFactory(Provider3<ShotDateSplashUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ShotDateSplashViewModel get() {
    return provide(useCaseProvider.get());
  }

  public static ShotDateSplashViewModelFactory create(
      Provider3<ShotDateSplashUseCase> useCaseProvider) {
    return new ShotDateSplashViewModelFactory(useCaseProvider);
  }

  public static ShotDateSplashViewModel provide(ShotDateSplashUseCase useCase) {
    return new ShotDateSplashViewModel(useCase);
  }
}
