/*
 * One static helper that sets the factory field of a SearchConditionPresetDeleteDialog to the
 * given factory.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.delete;

public final class SearchConditionPresetDeleteDialogInjector {

  public static void injectViewModelFactory(
      SearchConditionPresetDeleteDialog dialog, SearchConditionPresetDeleteViewModel.Factory factory
  ) {
    dialog.factory = factory;
  }

}
