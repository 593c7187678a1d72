/*
 * Creates LivenessSuccessViewModel objects by passing savedStateHandle to a held
 * LivenessSuccessDependencies. The constructor is package-private, so callers elsewhere use the
 * static create, which returns a KU2 made by bp1.a.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness;

import androidx.lifecycle.t;

import unnamed.KU2;
import unnamed.LivenessSuccessDependencies;
import unnamed.bp1;

public final class LivenessSuccessViewModelFactory implements LivenessSuccessViewModel.Factory {

  private final LivenessSuccessDependencies delegate;

  LivenessSuccessViewModelFactory(LivenessSuccessDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<LivenessSuccessViewModel.Factory> create(LivenessSuccessDependencies delegate) {
    return bp1.a(new LivenessSuccessViewModelFactory(delegate));
  }

  /**
   * Delegates each call and keeps no ViewModel of its own.
   */
  @Override public LivenessSuccessViewModel create2(t savedStateHandle) {
    return this.delegate.createViewModel(savedStateHandle);
  }
}
