/*
 * Makes CommunityDetailViewModel objects by forwarding each owner to one CommunityDetailDelegate.
 * create(delegate) returns what bp1.a gives for a new factory, typed as a KU2 of the Factory
 * interface.
 */
package jp.garrator.android.pairs.community.ui.detail;

import unnamed.CommunityDetailDelegate;
import unnamed.KU2;
import unnamed.bp1;

public final class CommunityDetailViewModelFactory implements CommunityDetailViewModel.Factory {
  private final CommunityDetailDelegate delegate;

  CommunityDetailViewModelFactory(CommunityDetailDelegate delegate) {this.delegate = delegate;}

  public static KU2<CommunityDetailViewModel.Factory> create(
      CommunityDetailDelegate delegate) {
    return bp1.a(new CommunityDetailViewModelFactory(delegate));
  }

  @Override
  public CommunityDetailViewModel create(androidx.lifecycle.t owner) {
    // Adds no checks or caching of its own.
    return delegate.create(owner);
  }
}
