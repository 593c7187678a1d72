/*
 * Sets PromptPostCreateFragment's factory field; it takes the same factory type as the activity's
 * setter.
 */
package jp.garrator.android.pairs.prompt.ui.post.create;

@SuppressWarnings("all")
public final class PromptPostCreateFragmentInjector {
  public static void injectViewModelFactory(PromptPostCreateFragment instance,
      PromptPostCreateViewModel.ViewModelFactory factory) {
    instance.factory = factory;
  }
}
