/*
 * Makes SingleVerificationConfirmationViewModel objects by forwarding each owner to one
 * SingleVerificationConfirmationDelegate, which is held for the factory's whole life.
 * create(delegate) builds the factory and returns what bp1.a gives for it, typed as a KU2 of the
 * Factory interface, not the bare factory.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation;

import unnamed.KU2;
import unnamed.SingleVerificationConfirmationDelegate;
import unnamed.bp1;

public final class SingleVerificationConfirmationViewModelFactory implements SingleVerificationConfirmationViewModel.Factory {
  private final SingleVerificationConfirmationDelegate delegate;

  SingleVerificationConfirmationViewModelFactory(SingleVerificationConfirmationDelegate delegate) {this.delegate = delegate;}

  public static KU2<SingleVerificationConfirmationViewModel.Factory> create(
      SingleVerificationConfirmationDelegate delegate) {
    return bp1.a(new SingleVerificationConfirmationViewModelFactory(delegate));
  }

  @Override
  public SingleVerificationConfirmationViewModel create(androidx.lifecycle.t owner) {
    // No check or caching is done here; the owner reaches the delegate unchanged.
    return delegate.create(owner);
  }
}
