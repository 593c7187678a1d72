/*
 * Adapts a ShotDateAreaSpotViewModelCreator to the ShotDateAreaSpotViewModel.Factory interface by
 * passing each SavedStateHandle straight through to it. createProvider builds one adapter and
 * hands it to bp1.a to get the KU2 it returns.
 */
package jp.garrator.android.pairs.shotdate.ui.areaspot;

import androidx.lifecycle.SavedStateHandle;

import unnamed.KU2;
import unnamed.ShotDateAreaSpotViewModelCreator;
import unnamed.bp1;

public final class ShotDateAreaSpotViewModelAssistedFactory implements ShotDateAreaSpotViewModel.Factory {
  private final ShotDateAreaSpotViewModelCreator delegate;

  ShotDateAreaSpotViewModelAssistedFactory(ShotDateAreaSpotViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public ShotDateAreaSpotViewModel create(SavedStateHandle handle) {
    // No state is kept here, so each call returns whatever the creator builds for that handle.
    return delegate.create(handle);
  }

  public static KU2<ShotDateAreaSpotViewModel.Factory> createProvider(ShotDateAreaSpotViewModelCreator delegate) {
    return bp1.a(new ShotDateAreaSpotViewModelAssistedFactory(delegate));
  }
}
