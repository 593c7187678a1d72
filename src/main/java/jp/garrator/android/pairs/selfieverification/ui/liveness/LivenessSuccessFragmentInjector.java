/*
 * One static helper that sets the factory field of a LivenessSuccessFragment.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness;

public final class LivenessSuccessFragmentInjector {

  public static void injectViewModelFactory(LivenessSuccessFragment fragment, LivenessSuccessViewModel.Factory factory) {
    fragment.factory = factory;
  }

}
