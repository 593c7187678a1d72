/*
 * Creates SearchConditionPresetDeleteViewModel objects by passing savedStateHandle to a held
 * SearchConditionDeleteDependencies. The constructor is package-private, so create23 is the
 * outside entry point; it wraps a new factory with bp1.a.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.delete;

import androidx.lifecycle.t;

import unnamed.KU2;
import unnamed.SearchConditionDeleteDependencies;
import unnamed.bp1;

public final class SearchConditionPresetDeleteViewModelFactory implements SearchConditionPresetDeleteViewModel.Factory {

  private final SearchConditionDeleteDependencies delegate;

  SearchConditionPresetDeleteViewModelFactory(SearchConditionDeleteDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<SearchConditionPresetDeleteViewModel.Factory> create23(SearchConditionDeleteDependencies delegate) {
    return bp1.a(new SearchConditionPresetDeleteViewModelFactory(delegate));
  }

  /**
   * Pure delegation with no added state. The result and any null handling come from
   * createViewModel.
   */
  @Override public SearchConditionPresetDeleteViewModel create2(t savedStateHandle) {
    return this.delegate.createViewModel(savedStateHandle);
  }
}
