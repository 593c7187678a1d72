/*
 * Creates SearchGroupingCuratedDetailViewModel objects by passing savedStateHandle to a held
 * CuratedDetailDependencies. Outside code gets the factory from create25, which wraps a new
 * instance with bp1.a because the constructor is package-private.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail;

import androidx.lifecycle.t;

import unnamed.CuratedDetailDependencies;
import unnamed.KU2;
import unnamed.bp1;

public final class SearchGroupingCuratedDetailViewModelFactory implements SearchGroupingCuratedDetailViewModel.Factory {

  private final CuratedDetailDependencies delegate;

  SearchGroupingCuratedDetailViewModelFactory(CuratedDetailDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<SearchGroupingCuratedDetailViewModel.Factory> create25(CuratedDetailDependencies delegate) {
    return bp1.a(new SearchGroupingCuratedDetailViewModelFactory(delegate));
  }

  /**
   * Forwards directly. The returned object and its null handling are decided by createViewModel.
   */
  @Override public SearchGroupingCuratedDetailViewModel create2(t savedStateHandle) {
    return this.delegate.createViewModel(savedStateHandle);
  }
}
