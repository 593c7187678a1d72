/*
 * Turns a RewardViewModelCreator into a RewardViewModel.Factory; create2(SavedStateHandle) only
 * forwards to the creator.
 */
package jp.garrator.android.pairs.popup.presentation;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.Provider2;
import unnamed.RewardViewModelCreator;

@SuppressWarnings("all")
public final class RewardViewModelFactory implements RewardViewModel.Factory {
  private final RewardViewModelCreator provider;

  /**
   * The constructor is package-private, so outside code gets a factory only through the static
   * create, already wrapped in a Provider2.
   */
  RewardViewModelFactory(RewardViewModelCreator provider) {
    this.provider = provider;
  }

  public static Provider2<RewardViewModel.Factory> create(RewardViewModelCreator provider) {
    return InstanceFactory.create(new RewardViewModelFactory(provider));
  }

  @Override
  public RewardViewModel create2(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
