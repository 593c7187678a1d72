/*
 * Static setters that fill an AppealPaidDialog's analyticsService, factory and appRouter fields
 * with an AnalyticsService, a view-model factory and a ScreenIntentRouter; each writes only its
 * own field and overwrites any earlier value.
 */
package jp.garrator.android.pairs.payment.dialog;

import jp.garrator.android.pairs.analytics.AnalyticsService;
import unnamed.ScreenIntentRouter;

public final class AppealPaidDialogInjector {
    public static void injectPrimaryDependency(final AppealPaidDialog target, AnalyticsService analyticsService) {
        target.analyticsService = analyticsService;
    }

    public static void injectViewModelFactory(final AppealPaidDialog target, AppealPaidViewModel.ViewModelFactory factory) {
        target.factory = factory;
    }

    public static void injectCommonDependency(final AppealPaidDialog target, ScreenIntentRouter appRouter) {
        target.appRouter = appRouter;
    }
}
