/*
 * Builds CameraViewModel objects by handing savedStateHandle to a held CameraDependencies. The
 * factory itself is obtained through create27, which wraps a new instance with bp1.a.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera;

import androidx.lifecycle.t;

import unnamed.CameraDependencies;
import unnamed.KU2;
import unnamed.bp1;

public final class CameraViewModelFactory implements CameraViewModel.Factory {

  private final CameraDependencies delegate;

  CameraViewModelFactory(CameraDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<CameraViewModel.Factory> create27(CameraDependencies delegate) {
    return bp1.a(new CameraViewModelFactory(delegate));
  }

  @Override public CameraViewModel create2(t savedStateHandle) {
    return this.delegate.createViewModel(savedStateHandle);
  }
}
