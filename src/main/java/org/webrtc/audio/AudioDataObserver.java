package org.webrtc.audio;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import org.webrtc.CalledByNative;

/**
 * This is main interface for base audio data observers which could be used to access
 * audio data from audio streams.
 */
public interface AudioDataObserver {
  /**
   * Whether this observer wants to receive audio data.
   * @return true if audio data should be delivered, false otherwise.
   */
  @CalledByNative
  public boolean willHandleData();

  /**
   * Receives audio data.
   * @param audioData Audio data as PCM.
   * @param bitsPerSample Bits for the single sample.
   * @param channels Channels count.
   * @param sampleRate Sample rate in Hz.
   */
  @CalledByNative
  public void onData(@NonNull ByteBuffer audioData, int bitsPerSample, int sampleRate, int channels);
}
