/*
 * Setter helpers that write collaborators straight into the fields of
 * IcChipVerificationPasswordInputFragment, one method per field. Each call overwrites the field,
 * and null is not rejected.
 */
package unnamed;

import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationViewModel;
import jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput.IcChipVerificationPasswordInputFragment;
import jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput.IcChipVerificationPasswordInputViewModel;

public final class IcChipVerificationFragmentInjector {
  /**
   * Assigns the AnalyticsListener to analyticsService.
   */
  public static void injectAnalyticsService(IcChipVerificationPasswordInputFragment instance,
                              AnalyticsUseCase analyticsService
  ) {
    instance.analyticsService = analyticsService;
  }

  /**
   * Assigns the ScreenIntentRouter to appRouter.
   */
  public static void injectAppRouter(IcChipVerificationPasswordInputFragment instance,
                              ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  /**
   * The factory for the shared IcChipVerificationViewModel goes into mainViewModelFactory, which
   * keeps it apart from the fragment's own view model factory.
   */
  public static void injectIcChipViewModel(IcChipVerificationPasswordInputFragment instance,
                                           ViewModelFactory<IcChipVerificationViewModel> mainViewModelFactory) {
    instance.mainViewModelFactory = mainViewModelFactory;
  }

  /**
   * The factory for this screen's own view model goes into viewModelFactory.
   */
  public static void injectPasswordInputViewModel(IcChipVerificationPasswordInputFragment instance,
                                                  ViewModelFactory<IcChipVerificationPasswordInputViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the WebViewUrls to localizedStrings.
   */
  public static void injectLocalizedStrings(IcChipVerificationPasswordInputFragment instance,
                               WebViewUrls localizedStrings) {
    instance.localizedStrings = localizedStrings;
  }
}
