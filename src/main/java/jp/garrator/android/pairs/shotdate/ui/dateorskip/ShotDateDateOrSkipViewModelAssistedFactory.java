/*
 * Bridges a ShotDateDateOrSkipViewModelCreator to the ShotDateDateOrSkipViewModel.Factory
 * interface. It holds only the creator and passes each SavedStateHandle through. createProvider
 * wraps a new adapter through bp1.a.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip;

import androidx.lifecycle.SavedStateHandle;

import unnamed.KU2;
import unnamed.ShotDateDateOrSkipViewModelCreator;
import unnamed.bp1;

public final class ShotDateDateOrSkipViewModelAssistedFactory implements ShotDateDateOrSkipViewModel.Factory {
  private final ShotDateDateOrSkipViewModelCreator delegate;

  ShotDateDateOrSkipViewModelAssistedFactory(ShotDateDateOrSkipViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public ShotDateDateOrSkipViewModel create(SavedStateHandle handle) {
    // Anything the creator returns or throws reaches the caller unchanged.
    return delegate.create(handle);
  }

  public static KU2<ShotDateDateOrSkipViewModel.Factory> createProvider(ShotDateDateOrSkipViewModelCreator delegate) {
    return bp1.a(new ShotDateDateOrSkipViewModelAssistedFactory(delegate));
  }
}
