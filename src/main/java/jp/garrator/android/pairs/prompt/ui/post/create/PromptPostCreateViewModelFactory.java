/*
 * Implements PromptPostCreateViewModel.ViewModelFactory, the type that both the activity and
 * fragment setters accept, by delegating to a PromptPostCreateViewModelCreator. The static create
 * wraps one instance in a Provider2.
 */
package jp.garrator.android.pairs.prompt.ui.post.create;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.PromptPostCreateViewModelCreator;
import unnamed.Provider2;

@SuppressWarnings("all")
public final class PromptPostCreateViewModelFactory implements PromptPostCreateViewModel.ViewModelFactory {
  private final PromptPostCreateViewModelCreator provider;

  PromptPostCreateViewModelFactory(PromptPostCreateViewModelCreator provider) {
    this.provider = provider;
  }

  public static Provider2<PromptPostCreateViewModel.ViewModelFactory> create(
      PromptPostCreateViewModelCreator provider) {
    return InstanceFactory.create(new PromptPostCreateViewModelFactory(provider));
  }

  /**
   * Forwards the SavedStateHandle to the held creator and returns its PromptPostCreateViewModel
   * unchanged.
   */
  @Override
  public PromptPostCreateViewModel create(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
