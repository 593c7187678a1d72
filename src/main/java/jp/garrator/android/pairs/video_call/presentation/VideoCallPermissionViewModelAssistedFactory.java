/*
 * Adapts a VideoCallPermissionViewModelCreator to the VideoCallPermissionViewModelFactory
 * interface, forwarding each SavedStateHandle to the creator unchanged. createProvider builds one
 * adapter and wraps it with bp1.a. The result is the factory type that the permission activity's
 * injector expects.
 */
package jp.garrator.android.pairs.video_call.presentation;

import androidx.lifecycle.SavedStateHandle;

import unnamed.KU2;
import unnamed.VideoCallPermissionViewModelCreator;
import unnamed.bp1;

public final class VideoCallPermissionViewModelAssistedFactory implements VideoCallPermissionViewModel.VideoCallPermissionViewModelFactory {
  private final VideoCallPermissionViewModelCreator delegate;

  VideoCallPermissionViewModelAssistedFactory(VideoCallPermissionViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public VideoCallPermissionViewModel create(SavedStateHandle handle) {
    // Keeps no state of its own, so results and failures come only from the creator.
    return delegate.create(handle);
  }

  public static KU2<VideoCallPermissionViewModel.VideoCallPermissionViewModelFactory> createProvider(VideoCallPermissionViewModelCreator delegate) {
    return bp1.a(new VideoCallPermissionViewModelAssistedFactory(delegate));
  }
}
