/*
 * Assigns a HideAndBlockViewModel.ViewModelFactory to HideAndBlockActivity's factory field without
 * checks.
 */
package jp.garrator.android.pairs.profile.presentation.hideandblock;

@SuppressWarnings("all")
public final class HideAndBlockActivityInjector {
  public static void injectViewModelFactory(HideAndBlockActivity instance,
      HideAndBlockViewModel.ViewModelFactory factory) {
    instance.factory = factory;
  }
}
