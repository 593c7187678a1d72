/*
 * Adapts an AudioCallViewModelCreator to the AudioCallViewModel.Factory interface by passing each
 * SavedStateHandle to the creator. createProvider wraps one new adapter through bp1.a and returns
 * the KU2.
 */
package jp.garrator.android.pairs.video_call.audio_call.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import unnamed.AudioCallViewModelCreator;
import unnamed.KU2;
import unnamed.bp1;

public final class AudioCallViewModelAssistedFactory implements AudioCallViewModel.Factory {
  private final AudioCallViewModelCreator delegate;

  AudioCallViewModelAssistedFactory(AudioCallViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public AudioCallViewModel create(SavedStateHandle handle) {
    return delegate.create(handle);
  }

  public static KU2<AudioCallViewModel.Factory> createProvider(AudioCallViewModelCreator delegate) {
    return bp1.a(new AudioCallViewModelAssistedFactory(delegate));
  }
}
