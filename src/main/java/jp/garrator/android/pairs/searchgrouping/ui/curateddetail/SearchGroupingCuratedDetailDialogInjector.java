/*
 * Static helpers that fill three separate SearchGroupingCuratedDetailDialog fields, so call order
 * is free. injectNavigator writes the AnalyticsUseCase (AnalyticsListener) into analyticsService, injectEventBus
 * writes the ScreenIntentRouter into appRouter, and injectViewModelFactory sets factory.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail;

import unnamed.AnalyticsUseCase;
import unnamed.ScreenIntentRouter;

public final class SearchGroupingCuratedDetailDialogInjector {

  public static void injectNavigator(
      SearchGroupingCuratedDetailDialog fragment,
      AnalyticsUseCase analyticsService
  ) {
    fragment.analyticsService = analyticsService;
  }

  public static void injectEventBus(
      SearchGroupingCuratedDetailDialog fragment, ScreenIntentRouter appRouter
  ) {
    fragment.appRouter = appRouter;
  }

  public static void injectViewModelFactory(
      SearchGroupingCuratedDetailDialog fragment,
      SearchGroupingCuratedDetailViewModel.Factory factory
  ) {
    fragment.factory = factory;
  }

}
