/*
 * Makes JoinedCommunityViewModel objects by passing each owner to one JoinedCommunityDelegate.
 * create(delegate) returns what bp1.a gives for a new factory, as a KU2 of the Factory interface.
 */
package jp.garrator.android.pairs.community.ui.joined;

import androidx.lifecycle.t;

import unnamed.JoinedCommunityDelegate;
import unnamed.KU2;
import unnamed.bp1;

public final class JoinedCommunityViewModelFactory implements JoinedCommunityViewModel.Factory {
  private final JoinedCommunityDelegate delegate;

  JoinedCommunityViewModelFactory(JoinedCommunityDelegate delegate) {this.delegate = delegate;}

  public static KU2<JoinedCommunityViewModel.Factory> create(
      JoinedCommunityDelegate delegate) {
    return bp1.a(new JoinedCommunityViewModelFactory(delegate));
  }

  @Override
  public JoinedCommunityViewModel create(t owner) {
    // The interface's create maps onto the delegate's get, which receives the owner unchanged.
    return delegate.get(owner);
  }
}
