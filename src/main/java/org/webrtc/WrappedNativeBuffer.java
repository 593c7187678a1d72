/*
 * Owns one natively allocated buffer through a long pointer and exposes it to Java as a
 * ByteBuffer. create allocates the buffer and returns null on failure, getByteBuffer asks native
 * code for a ByteBuffer over the pointer, and dispose releases the memory and zeroes the pointer.
 * After dispose, both getByteBuffer and a repeated dispose throw IllegalStateException, so an
 * instance serves exactly one create-to-dispose span.
 */
package org.webrtc;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * This class is a simple wrapper for allocating and freeing a native buffer.
 * Its public methods are: <p>
 * <pre> public static WrappedNativeBuffer create(int bufferSize) </pre>
 * <pre> public void dispose() </pre> 
 * <pre> public ByteBuffer getByteBuffer() </pre>
 * `create` method handles the allocation and an instance is returned if success.
 * `dispose` method actually free the memory which is previously allocated by `create`.
 * This instance is not useful anymore unless a new instance is create again.
*/ 
public class WrappedNativeBuffer {
    /**
     * Native address of the allocation; 0 means disposed.
     */
    private long pointer;

    // The constructor is private, an instance is made through a factory method.
    private WrappedNativeBuffer(long pointer) {
        if (pointer == 0) {
            throw new RuntimeException("Failed to initialize WrappedNativeBuffer!");
        }
        this.pointer = pointer;
    }

    private void checkWrappedNativeBufferExists() {
        if (pointer == 0) {
            throw new IllegalStateException("WrappedNativeBuffer has been disposed.");
        }
    }

    // Returns null if the native allocation fails.
    public static WrappedNativeBuffer create(int bufferSize) {
        // The size is passed straight to native code; a returned pointer of 0 is the only failure
        // signal, and it is turned into a null result rather than an exception.
        long wrappedNativeBufferPointer = nativeWrappedNativeBuffer(bufferSize);

        if(wrappedNativeBufferPointer == 0) {
            return null;
        }

        return new WrappedNativeBuffer(wrappedNativeBufferPointer);
    }

    /**
     * This dispose checks the pointer first, so calling it twice throws instead of being ignored.
     */
    public void dispose() {
        checkWrappedNativeBufferExists();
        nativeReleaseWrappedNativeBuffer(pointer);
        pointer = 0;
    }

    /**
     * Each call goes back to native code with the current pointer, so it can only succeed between
     * create and dispose.
     */
    public @NonNull ByteBuffer getByteBuffer() {
        checkWrappedNativeBufferExists();
        return nativeGetByteBuffer(pointer);
    }

    private static native long nativeWrappedNativeBuffer(int bufferSize);
    private static native void nativeReleaseWrappedNativeBuffer(long pointer);
    private static native ByteBuffer nativeGetByteBuffer(long pointer);
}
