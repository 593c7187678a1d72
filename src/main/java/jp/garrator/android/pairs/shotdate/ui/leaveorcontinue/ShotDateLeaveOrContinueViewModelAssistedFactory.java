/*
 * Adapts a ShotDateLeaveOrContinueViewModelCreator to ShotDateLeaveOrContinueViewModel.Factory.
 * Each create call forwards its SavedStateHandle to the creator. createProvider builds one adapter
 * and wraps it with bp1.a to return a KU2 of the Factory.
 */
package jp.garrator.android.pairs.shotdate.ui.leaveorcontinue;

import androidx.lifecycle.SavedStateHandle;

import unnamed.KU2;
import unnamed.ShotDateLeaveOrContinueViewModelCreator;
import unnamed.bp1;

public final class ShotDateLeaveOrContinueViewModelAssistedFactory implements ShotDateLeaveOrContinueViewModel.Factory {
  private final ShotDateLeaveOrContinueViewModelCreator delegate;

  ShotDateLeaveOrContinueViewModelAssistedFactory(ShotDateLeaveOrContinueViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public ShotDateLeaveOrContinueViewModel create(SavedStateHandle handle) {
    // Keeps no state, so two calls with the same handle each return what the creator gives.
    return delegate.create(handle);
  }

  public static KU2<ShotDateLeaveOrContinueViewModel.Factory> createProvider(ShotDateLeaveOrContinueViewModelCreator delegate) {
    return bp1.a(new ShotDateLeaveOrContinueViewModelAssistedFactory(delegate));
  }
}
