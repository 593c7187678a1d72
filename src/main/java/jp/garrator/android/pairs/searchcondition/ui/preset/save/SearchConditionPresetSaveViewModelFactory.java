/*
 * Produces SearchConditionPresetSaveViewModel objects by forwarding savedStateHandle to a held
 * SearchConditionSaveDependencies. create24 is the public way to get the factory, as a KU2 built
 * by bp1.a around a new instance.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.save;

import androidx.lifecycle.t;

import unnamed.KU2;
import unnamed.SearchConditionSaveDependencies;
import unnamed.bp1;

public final class SearchConditionPresetSaveViewModelFactory implements SearchConditionPresetSaveViewModel.Factory {

  private final SearchConditionSaveDependencies delegate;

  SearchConditionPresetSaveViewModelFactory(SearchConditionSaveDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<SearchConditionPresetSaveViewModel.Factory> create24(SearchConditionSaveDependencies delegate) {
    return bp1.a(new SearchConditionPresetSaveViewModelFactory(delegate));
  }

  /**
   * Only delegates. Nothing is stored between calls.
   */
  @Override public SearchConditionPresetSaveViewModel create2(t savedStateHandle) {
    return this.delegate.createViewModel(savedStateHandle);
  }
}
