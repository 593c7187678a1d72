/*
 * Adapts a BottomSheetViewModelCreator to the BottomSheetViewModel.Factory interface. The static
 * create builds one instance around the creator and wraps it in a Provider2. Each later create2
 * call passes the SavedStateHandle on to that creator.
 */
package jp.garrator.android.pairs.popup.presentation;

import androidx.lifecycle.SavedStateHandle;

import unnamed.BottomSheetViewModelCreator;
import unnamed.InstanceFactory;
import unnamed.Provider2;

@SuppressWarnings("all")
public final class MessageViewModelFactory implements BottomSheetViewModel.Factory {
  private final BottomSheetViewModelCreator provider;

  MessageViewModelFactory(BottomSheetViewModelCreator provider) {
    this.provider = provider;
  }

  public static Provider2<BottomSheetViewModel.Factory> create(
      BottomSheetViewModelCreator provider) {
    return InstanceFactory.create(new MessageViewModelFactory(provider));
  }

  @Override
  public BottomSheetViewModel create2(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
