/*
 * Two static helpers fill a CameraFragment. injectEventBus puts a ScreenIntentRouter into the
 * analytics field, and injectViewModelFactory sets the factory field.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera;

import unnamed.Logger3;

public final class CameraFragmentInjector {

  public static void injectEventBus(
      CameraFragment fragment,
      Logger3 analytics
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
