/*
 * Creates AgeVerificationBirthdayViewModel objects by forwarding savedStateHandle to a held
 * AgeVerificationBirthdayDependencies. create26 returns the factory as a KU2 built by bp1.a; the
 * package-private constructor keeps outside code on that path.
 */
package jp.garrator.android.pairs.selfieverification.ui.age;

import androidx.lifecycle.t;

import unnamed.AgeVerificationBirthdayDependencies;
import unnamed.KU2;
import unnamed.bp1;

public final class AgeVerificationBirthdayViewModelFactory implements AgeVerificationBirthdayViewModel.Factory {

  private final AgeVerificationBirthdayDependencies delegate;

  AgeVerificationBirthdayViewModelFactory(AgeVerificationBirthdayDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<AgeVerificationBirthdayViewModel.Factory> create26(AgeVerificationBirthdayDependencies delegate) {
    return bp1.a(new AgeVerificationBirthdayViewModelFactory(delegate));
  }

  /**
   * Delegates without caching, so each call returns whatever createViewModel gives.
   */
  @Override public AgeVerificationBirthdayViewModel create2(t savedStateHandle) {
    return this.delegate.createViewModel(savedStateHandle);
  }
}
