/*
 * Adapts a VideoCallViewModelCreator to VideoCallViewModel.VideoCallViewModelFactory by passing
 * each SavedStateHandle straight to the creator. createProvider builds a new adapter and hands it
 * to bp1.a, returning a KU2 of that factory type.
 */
package jp.garrator.android.pairs.video_call.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import unnamed.KU2;
import unnamed.VideoCallViewModelCreator;
import unnamed.bp1;

public final class VideoCallViewModelAssistedFactory implements VideoCallViewModel.VideoCallViewModelFactory {
  private final VideoCallViewModelCreator delegate;

  VideoCallViewModelAssistedFactory(VideoCallViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public VideoCallViewModel create(SavedStateHandle handle) {
    return delegate.create(handle);
  }

  public static KU2<VideoCallViewModel.VideoCallViewModelFactory> createProvider(VideoCallViewModelCreator delegate) {
    return bp1.a(new VideoCallViewModelAssistedFactory(delegate));
  }
}
