/*
 * Static setters that write a ScreenIntentRouter, a ViewModel factory and a LaunchFromHandler into
 * a GatewayActivity's fields. Each one only assigns, with no null check.
 */
package jp.garrator.android.pairs.gateway;

import unnamed.LaunchFromHandler;
import unnamed.ScreenIntentRouter;

public final class GatewayActivityInjector {
  public static void injectNavigator(GatewayActivity instance, ScreenIntentRouter navigator) {
    instance.appRouter = navigator;
  }

  public static void injectViewModelFactory(GatewayActivity instance,
      GatewayViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  /**
   * The handler is stored in the launchFromHandler field as the same reference.
   */
  public static void injectLauncher(GatewayActivity instance, LaunchFromHandler launcher) {
    instance.intentStackHandler = launcher;
  }
}
