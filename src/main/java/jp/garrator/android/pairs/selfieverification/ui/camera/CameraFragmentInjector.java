/*
 * Two static helpers fill a CameraFragment. injectEventBus puts a ScreenIntentRouter into the
 * analytics field, and injectViewModelFactory sets the factory field.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera;

import unnamed.ScreenIntentRouter;

public final class CameraFragmentInjector {

  public static void injectEventBus(
      CameraFragment fragment,
      ScreenIntentRouter analytics
  ) {
    fragment.analytics = analytics;
  }

  public static void injectViewModelFactory(
      CameraFragment fragment,
      CameraViewModel.Factory factory
  ) {
    fragment.factory = factory;
  }

}
