/*
 * Adapts a ShotDateCheckInViewModelCreator to ShotDateCheckInViewModel.Factory by forwarding each
 * SavedStateHandle to it. That one Factory type is injected into all three check-in dialogs.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin;

import unnamed.KU2;
import unnamed.ShotDateCheckInViewModelCreator;
import unnamed.bp1;

public final class ShotDateCheckInViewModelAssistedFactory implements ShotDateCheckInViewModel.Factory {
  private final ShotDateCheckInViewModelCreator delegate;

  ShotDateCheckInViewModelAssistedFactory(ShotDateCheckInViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public ShotDateCheckInViewModel create(androidx.lifecycle.SavedStateHandle handle) {
    return delegate.create(handle);
  }

  public static KU2<ShotDateCheckInViewModel.Factory> createProvider(ShotDateCheckInViewModelCreator delegate) {
    // Builds a fresh adapter on every call and passes it to bp1.a.
    return bp1.a(new ShotDateCheckInViewModelAssistedFactory(delegate));
  }
}
