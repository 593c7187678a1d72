/*
 * Makes SingleVerificationGuideViewModel objects by passing each owner to one
 * SingleVerificationGuideDelegate, held for the factory's life. create(delegate) returns what
 * bp1.a gives for a new factory, typed as a KU2 of the Factory interface.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation;

import unnamed.KU2;
import unnamed.SingleVerificationGuideDelegate;
import unnamed.bp1;

public final class SingleVerificationGuideViewModelFactory implements SingleVerificationGuideViewModel.Factory {
  private final SingleVerificationGuideDelegate delegate;

  SingleVerificationGuideViewModelFactory(SingleVerificationGuideDelegate delegate) {this.delegate = delegate;}

  public static KU2<SingleVerificationGuideViewModel.Factory> create(
      SingleVerificationGuideDelegate delegate) {
    return bp1.a(new SingleVerificationGuideViewModelFactory(delegate));
  }

  @Override
  public SingleVerificationGuideViewModel create(androidx.lifecycle.t owner) {
    // Adds no logic; the owner and the result pass straight through.
    return delegate.create(owner);
  }
}
