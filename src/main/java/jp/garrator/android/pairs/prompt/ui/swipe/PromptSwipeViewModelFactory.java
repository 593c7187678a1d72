/*
 * Produces PromptSwipeViewModel objects by handing the savedStateHandle argument to a held
 * PromptSwipeDependencies. The constructor is package-private, so outside callers get the factory
 * from create22 as a KU2 result built by bp1.a.
 */
package jp.garrator.android.pairs.prompt.ui.swipe;

import androidx.lifecycle.t;

import unnamed.KU2;
import unnamed.PromptSwipeDependencies;
import unnamed.bp1;

public final class PromptSwipeViewModelFactory implements PromptSwipeViewModel.Factory {

  private final PromptSwipeDependencies delegate;

  PromptSwipeViewModelFactory(PromptSwipeDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<PromptSwipeViewModel.Factory> create22(PromptSwipeDependencies delegate) {
    return bp1.a(new PromptSwipeViewModelFactory(delegate));
  }

  /**
   * Holds no state besides delegate. Whatever createViewModel returns, including its handling of a
   * null savedStateHandle, comes back unchanged.
   */
  @Override public PromptSwipeViewModel create2(t savedStateHandle) {
    return this.delegate.createViewModel(savedStateHandle);
  }
}
