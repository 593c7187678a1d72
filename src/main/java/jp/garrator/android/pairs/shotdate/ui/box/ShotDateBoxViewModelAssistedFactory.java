/*
 * Turns a ShotDateBoxViewModelCreator into a ShotDateBoxViewModel.Factory that forwards each
 * SavedStateHandle to the creator unchanged. createProvider wraps a new adapter through bp1.a and
 * returns the resulting KU2.
 */
package jp.garrator.android.pairs.shotdate.ui.box;

import androidx.lifecycle.SavedStateHandle;

import unnamed.KU2;
import unnamed.ShotDateBoxViewModelCreator;
import unnamed.bp1;

public final class ShotDateBoxViewModelAssistedFactory implements ShotDateBoxViewModel.Factory {
  private final ShotDateBoxViewModelCreator delegate;

  ShotDateBoxViewModelAssistedFactory(ShotDateBoxViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public ShotDateBoxViewModel create(SavedStateHandle handle) {
    return delegate.create(handle);
  }

  public static KU2<ShotDateBoxViewModel.Factory> createProvider(ShotDateBoxViewModelCreator delegate) {
    return bp1.a(new ShotDateBoxViewModelAssistedFactory(delegate));
  }
}
