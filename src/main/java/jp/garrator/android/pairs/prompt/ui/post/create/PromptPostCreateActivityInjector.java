/*
 * Assigns the given ViewModelFactory to PromptPostCreateActivity's viewModelFactory field, with no
 * null check.
 */
package jp.garrator.android.pairs.prompt.ui.post.create;

@SuppressWarnings("all")
public final class PromptPostCreateActivityInjector {
  public static void injectViewModelFactory(PromptPostCreateActivity instance,
      PromptPostCreateViewModel.ViewModelFactory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
