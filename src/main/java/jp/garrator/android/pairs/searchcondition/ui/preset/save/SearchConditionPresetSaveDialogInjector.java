/*
 * One static helper that sets the factory field of a SearchConditionPresetSaveDialog to the given
 * factory.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.save;

public final class SearchConditionPresetSaveDialogInjector {

  public static void injectViewModelFactory(
      SearchConditionPresetSaveDialog dialog, SearchConditionPresetSaveViewModel.Factory factory
  ) {
    dialog.factory = factory;
  }

}
