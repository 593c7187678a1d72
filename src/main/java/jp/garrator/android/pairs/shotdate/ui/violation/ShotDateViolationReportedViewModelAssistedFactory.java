/*
 * Adapts a ShotDateViolationReportedViewModelCreator to the
 * ShotDateViolationReportedViewModel.ViewModelFactory interface by forwarding each
 * SavedStateHandle to the creator. createProvider wraps one new adapter through bp1.a.
 */
package jp.garrator.android.pairs.shotdate.ui.violation;

import androidx.lifecycle.SavedStateHandle;

import unnamed.KU2;
import unnamed.ShotDateViolationReportedViewModelCreator;
import unnamed.bp1;

/**
 * The interface implemented here is ViewModelFactory, which is the type the fragment's injector
 * expects.
 */
public final class ShotDateViolationReportedViewModelAssistedFactory implements ShotDateViolationReportedViewModel.ViewModelFactory {
  private final ShotDateViolationReportedViewModelCreator delegate;

  ShotDateViolationReportedViewModelAssistedFactory(
      ShotDateViolationReportedViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public ShotDateViolationReportedViewModel create2(SavedStateHandle handle) {
    return delegate.create(handle);
  }

  public static KU2<ShotDateViolationReportedViewModel.ViewModelFactory> createProvider(ShotDateViolationReportedViewModelCreator delegate) {
    return bp1.a(new ShotDateViolationReportedViewModelAssistedFactory(delegate));
  }
}
