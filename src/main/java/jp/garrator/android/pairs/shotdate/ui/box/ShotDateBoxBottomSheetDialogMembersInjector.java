/*
 * Writes the screen router and the ViewModel factory into a ShotDateBoxBottomSheetDialog. Each
 * setter touches only its own field, so they can run in either order.
 */
package jp.garrator.android.pairs.shotdate.ui.box;

import unnamed.ScreenIntentRouter;

public final class ShotDateBoxBottomSheetDialogMembersInjector {
  public static void injectDependency(ShotDateBoxBottomSheetDialog instance, ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(ShotDateBoxBottomSheetDialog instance,
      ShotDateBoxViewModel.Factory factory) {
    instance.factory = factory;
  }
}
