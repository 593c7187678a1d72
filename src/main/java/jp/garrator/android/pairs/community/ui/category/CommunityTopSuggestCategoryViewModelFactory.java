/*
 * Makes CommunityTopSuggestCategoryViewModel objects by passing each owner to one
 * CommunityTopSuggestCategoryDelegate. create(delegate) returns what bp1.a gives for a new
 * factory, typed as a KU2 of the Factory interface.
 */
package jp.garrator.android.pairs.community.ui.category;

import androidx.lifecycle.t;

import unnamed.CommunityTopSuggestCategoryDelegate;
import unnamed.KU2;
import unnamed.bp1;

public final class CommunityTopSuggestCategoryViewModelFactory implements CommunityTopSuggestCategoryViewModel.Factory {
  private final CommunityTopSuggestCategoryDelegate delegate;

  CommunityTopSuggestCategoryViewModelFactory(CommunityTopSuggestCategoryDelegate delegate) {this.delegate = delegate;}

  public static KU2<CommunityTopSuggestCategoryViewModel.Factory> create(
      CommunityTopSuggestCategoryDelegate delegate) {
    return bp1.a(new CommunityTopSuggestCategoryViewModelFactory(delegate));
  }

  @Override
  public CommunityTopSuggestCategoryViewModel create(t owner) {
    // The interface's create maps onto the delegate's createViewModel; the owner and the result
    // pass through unchanged.
    return delegate.createViewModel(owner);
  }
}
