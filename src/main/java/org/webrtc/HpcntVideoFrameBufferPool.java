/*
 * Java handle on a native I420 buffer pool, held as a pointer in nativePool, where 0 means none.
 * Construction fails if the native side returns 0. dispose frees the pool once and zeroes the
 * handle, after which every other operation throws IllegalStateException. One instance can be
 * published as the global pool, both in the static field read by ResizableI420Buffer.cropAndScale
 * and on the native side.
 */
package org.webrtc;

import androidx.annotation.NonNull;

/**
 * 基于原生webrtc的buffer复用需要提供对应的java层接口
 * <p>
 * 对应native层的I420BufferPool.
 */
public class HpcntVideoFrameBufferPool {

    /**
     * 提供全局可访问的VideoFrameBufferPool
     */
    public static volatile HpcntVideoFrameBufferPool globalBufferPool = null;

    private long nativePool;

    public HpcntVideoFrameBufferPool(int maximumBufferAgeMs, Integer maximumBufferCount) {
        // A null maximum count is sent as 0, and getMaximumBufferCount maps 0 back to null, so
        // passing 0 also reads back as null.
        this.nativePool = nativeCreate(maximumBufferAgeMs, maximumBufferCount == null ? 0 : maximumBufferCount);
        if (this.nativePool == 0L) {
            throw new IllegalArgumentException("failed to create native I420BufferPool");
        }
    }

    public static void attachGlobalVideoFrameBufferPool(@NonNull HpcntVideoFrameBufferPool pool) {
        if (pool.nativePool == 0L) {
            throw new IllegalStateException("nativePool is null");
        }

        // A later call replaces the previous global pool on the Java side.
        globalBufferPool = pool;
        nativeAttachGlobalVideoFrameBufferPool(pool.nativePool);
    }

    private void checkNativePoolExists() {
        if (this.nativePool == 0L) {
            throw new IllegalStateException("nativePool is null");
        }
    }

    public void dispose() {
        // Idempotent: a second dispose sees 0 and returns without freeing again.
        if (this.nativePool != 0L) {
            if (globalBufferPool == this) {
                globalBufferPool = null;
                nativeAttachGlobalVideoFrameBufferPool(0L);
            }
            nativeRelease(this.nativePool);
            this.nativePool = 0L;
        }
    }

    public void flush() {
        checkNativePoolExists();
        nativeFlush(this.nativePool);
    }

    public int getBufferCount() {
        checkNativePoolExists();
        return nativeGetBufferCount(this.nativePool);
    }

    public VideoFrame.I420Buffer getI420Buffer(int width, int height) {
        checkNativePoolExists();
        return nativeGetBuffer(this.nativePool, width, height);
    }

    public VideoFrame.I420Buffer getI420BufferOrNull(int width, int height) {
        checkNativePoolExists();
        return nativeGetBufferOrNull(this.nativePool, width, height);
    }

    public int getMaximumBufferAgeMs() {
        checkNativePoolExists();
        return nativeGetMaximumBufferAgeMs(this.nativePool);
    }

    public Integer getMaximumBufferCount() {
        checkNativePoolExists();
        int maximumBufferCount = nativeGetMaximumBufferCount(this.nativePool);
        // 0 is reported as null, matching how the constructor encodes a null count.
        return maximumBufferCount == 0 ? null : maximumBufferCount;
    }

    private static native void nativeAttachGlobalVideoFrameBufferPool(long pool);

    private static native long nativeCreate(int maximumBufferAgeMs, int maximumBufferCount);

    private static native void nativeFlush(long pool);

    private static native VideoFrame.I420Buffer nativeGetBuffer(long pool, int width, int height);

    private static native int nativeGetBufferCount(long pool);

    private static native VideoFrame.I420Buffer nativeGetBufferOrNull(long pool, int width, int height);

    private static native int nativeGetMaximumBufferAgeMs(long pool);

    private static native int nativeGetMaximumBufferCount(long pool);

    private static native void nativeRelease(long pool);
}
