/*
 * Gives a ShotDateViolationReportedFragment its ViewModel factory, whose type is ViewModelFactory
 * rather than Factory.
 */
package jp.garrator.android.pairs.shotdate.ui.violation;

public final class ShotDateViolationReportedFragmentMembersInjector {
  public static void injectViewModelFactory(ShotDateViolationReportedFragment instance,
      ShotDateViolationReportedViewModel.ViewModelFactory factory) {
    instance.factory = factory;
  }
}
