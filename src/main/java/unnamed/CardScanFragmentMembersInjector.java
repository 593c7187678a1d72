/*
 * Field setters for the card scan fragment. Each static method assigns its argument to one
 * fragment field, and the method names do not match the fields they set, so go by the parameter
 * type.
 */
package unnamed;

import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationViewModel;
import jp.garrator.android.pairs.ic_chip_verification.ui.cardscan.IcChipVerificationCardScanFragment;

public final class CardScanFragmentMembersInjector {
    /**
     * Each setter stores the reference as given, with no null check, and replaces any earlier
     * value.
     */
    public static void injectFeatureFlags(IcChipVerificationCardScanFragment instance, AnalyticsUseCase analyticsService) {
        instance.analyticsService = analyticsService;
    }

    public static void injectPreferences(IcChipVerificationCardScanFragment instance, ScreenIntentRouter appRouter) {
        instance.appRouter = appRouter;
    }

    public static void injectViewModel(IcChipVerificationCardScanFragment instance, ViewModelFactory<IcChipVerificationViewModel> mainViewModelFactory) {
        instance.mainViewModelFactory = mainViewModelFactory;
    }

    public static void injectNavigator(IcChipVerificationCardScanFragment instance, MyNumberCardScannerType myNumberScanner) {
        instance.myNumberScanner = myNumberScanner;
    }

    public static void injectAnalytics(IcChipVerificationCardScanFragment instance, WebViewUrls userSettings) {
        instance.userSettings = userSettings;
    }
}
