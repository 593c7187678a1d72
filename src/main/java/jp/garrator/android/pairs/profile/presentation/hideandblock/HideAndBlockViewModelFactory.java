/*
 * Wraps a HideAndBlockViewModelCreator as a HideAndBlockViewModel.ViewModelFactory. The static
 * create returns the wrapper inside a Provider2, and create(SavedStateHandle) hands the handle to
 * the creator and returns its view model.
 */
package jp.garrator.android.pairs.profile.presentation.hideandblock;

import androidx.lifecycle.SavedStateHandle;

import unnamed.HideAndBlockViewModelCreator;
import unnamed.InstanceFactory;
import unnamed.Provider2;

@SuppressWarnings("all")
public final class HideAndBlockViewModelFactory implements HideAndBlockViewModel.ViewModelFactory {
  /**
   * Final and set only by the constructor, so all calls share this one creator.
   */
  private final HideAndBlockViewModelCreator provider;

  HideAndBlockViewModelFactory(HideAndBlockViewModelCreator provider) {
    this.provider = provider;
  }

  public static Provider2<HideAndBlockViewModel.ViewModelFactory> create(
      HideAndBlockViewModelCreator provider) {
    return InstanceFactory.create(new HideAndBlockViewModelFactory(provider));
  }

  @Override
  public HideAndBlockViewModel create(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
