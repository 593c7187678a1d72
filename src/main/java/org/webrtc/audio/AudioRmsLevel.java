/*
 * Measures the RMS level of audio held in direct ByteBuffers through a native object. analyze
 * feeds buffers, average reads the accumulated level as an int, reset clears it, and dispose frees
 * the handle. Every call except dispose throws IllegalStateException after disposal, and a
 * repeated dispose is a no-op.
 */
package org.webrtc.audio;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * This class is used to get rms level of bytebuffer.
 */
public class AudioRmsLevel {
  private long nativeRmsLevel;

  private void checkNativeObjectExists() {
    if (nativeRmsLevel == 0) {
      throw new IllegalStateException("AudioRmsLevel has been disposed");
    }
  }

  public AudioRmsLevel() {
    nativeRmsLevel = nativeCreate();
    if (nativeRmsLevel == 0) {
      throw new IllegalArgumentException("failed to create native AudioRmsLevel!");
    }
  }

  public void analyze(@NonNull ByteBuffer buffer) {
    checkNativeObjectExists();
    // JNI can reach the memory of direct buffers only, so a heap buffer is rejected here before
    // native code sees it.
    if (!buffer.isDirect()) {
      throw new IllegalArgumentException("ByteBuffer must be direct buffer");
    }
    nativeAnalyze(nativeRmsLevel, buffer);
  }

  public int average() {
    checkNativeObjectExists();
    return nativeAverage(nativeRmsLevel);
  }
  
  public void reset() {
    checkNativeObjectExists();
    nativeReset(nativeRmsLevel);
  }
 
  public void dispose() {
    if (nativeRmsLevel != 0) {
      nativeRelease(nativeRmsLevel);
      nativeRmsLevel = 0;
    }
  }    
 
  static private native long nativeCreate();
  static private native void nativeAnalyze(long nativeRmsLevel, @NonNull ByteBuffer bufferInFloats);
  static private native int nativeAverage(long nativeRmsLevel);
  static private native void nativeReset(long nativeRmsLevel);
  static private native void nativeRelease(long nativeRmsLevel);
}
