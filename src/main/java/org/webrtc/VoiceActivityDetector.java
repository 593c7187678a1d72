/*
 * Wraps a native voice-activity detector behind a long handle. The constructor creates the handle,
 * processChunk feeds audio with its sample rate, getVoiceProbability and getRms read values back
 * from the native object, reset clears it, and dispose frees it. A handle of 0 marks the object as
 * unusable, so every method except dispose fails fast with IllegalStateException once it has been
 * disposed.
 */
package org.webrtc;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

// JNI wrapper of audio VoiceActivityDetector.
public class VoiceActivityDetector {
    private static final String TAG = "VoiceActivityDetector";
    /**
     * Native handle; it is nonzero from construction until dispose sets it to 0.
     */
    private long detector;

    //Create a VAD native Constructor
    public VoiceActivityDetector(){
        detector = nativeCreateDetector();
        if (detector == 0) {
            throw new IllegalArgumentException("failed to create native VoiceActivityDetector!");
        }
    }

    private void checkVADExists() {
        if (detector == 0) {
            throw new IllegalStateException("VoiceActivityDetector has been disposed");
        }
    }

    //Dispose the VAD native resources
    public void dispose() {
        // Guarding on 0 turns a second dispose call into a no-op instead of releasing the same
        // handle twice.
        if (detector != 0) {
            nativeReleaseDetector(detector);
            detector = 0;
        }
    }

    public void reset(){
        checkVADExists();
        nativeReset(detector);
    }

    public float getVoiceProbability() {
        checkVADExists();
        return nativeVoiceProbability(detector);
    }

    public float getRms() {
        checkVADExists();
        return nativeGetRms(detector);
    }

    public void processChunk(@NonNull ByteBuffer buffer, int sampleRate){
        checkVADExists();
        nativeProcessChunk(detector, buffer, sampleRate);
    }

    private static native long nativeCreateDetector();
    private static native void nativeProcessChunk(long detector, ByteBuffer buffer, int sampleRate);
    private static native float nativeVoiceProbability(long detector);
    private static native float nativeGetRms(long detector);
    private static native void nativeReset(long detector);
    private static native void nativeReleaseDetector(long detector);
}
