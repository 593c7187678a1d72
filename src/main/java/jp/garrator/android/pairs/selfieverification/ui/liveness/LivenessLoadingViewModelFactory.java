/*
 * Produces LivenessLoadingViewModel objects by forwarding savedStateHandle to a held
 * LivenessLoadingDependencies. create29 is the public route to the factory, wrapping a new
 * instance with bp1.a as a KU2.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness;

import androidx.lifecycle.t;

import unnamed.KU2;
import unnamed.LivenessLoadingDependencies;
import unnamed.bp1;

public final class LivenessLoadingViewModelFactory implements LivenessLoadingViewModel.Factory {

  private final LivenessLoadingDependencies delegate;

  LivenessLoadingViewModelFactory(LivenessLoadingDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<LivenessLoadingViewModel.Factory> create29(LivenessLoadingDependencies delegate) {
    return bp1.a(new LivenessLoadingViewModelFactory(delegate));
  }

  /**
   * Straight delegation. This class stores nothing between calls.
   */
  @Override public LivenessLoadingViewModel create2(t savedStateHandle) {
    return this.delegate.createViewModel(savedStateHandle);
  }
}
