/*
 * One static helper that sets the factory field of a LivenessLoadingFragment.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness;

public final class LivenessLoadingFragmentInjector {

  public static void injectViewModelFactory(LivenessLoadingFragment fragment, LivenessLoadingViewModel.Factory factory) {
    fragment.factory = factory;
  }

}
