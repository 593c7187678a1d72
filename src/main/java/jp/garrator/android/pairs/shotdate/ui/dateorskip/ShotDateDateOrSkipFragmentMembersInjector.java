/*
 * Assigns the ShotDateDateOrSkipViewModel.Factory to the factory field of a
 * ShotDateDateOrSkipFragment.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip;

public final class ShotDateDateOrSkipFragmentMembersInjector {
  public static void injectViewModelFactory(ShotDateDateOrSkipFragment instance,
      ShotDateDateOrSkipViewModel.Factory factory) {
    instance.factory = factory;
  }
}
