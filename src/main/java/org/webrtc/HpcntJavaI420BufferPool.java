/*
 * Pool of HpcntJavaI420Buffer objects for one width and height, guarded by a single lock. The pool
 * keeps one reference to every buffer it creates, so a buffer whose count is back to one is free
 * and is handed out again. Callers release their reference when done rather than returning the
 * buffer. Capacity caps how many buffers exist, and release drops the pool's references and
 * empties the list.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HpcntJavaI420Buffer 复用池 <br>
 * 线程安全。
 */
public final class HpcntJavaI420BufferPool {
    private static final String TAG = "HpcntJavaI420BufferPool";
    private final int width;
    private final int height;
    private final int capacity;
    private final List<HpcntJavaI420Buffer> pool;
    private final Object lock;

    public HpcntJavaI420BufferPool(int width, int height, int capacity) {
        this.lock = new Object();
        this.pool = new ArrayList();
        this.width = width;
        this.height = height;
        this.capacity = capacity;
    }

    /**
     * 获取可用内存。
     *
     * @param width  内存宽度
     * @param height 内存高度
     * @return 可用的内存，没有时返回null
     */
    public final HpcntJavaI420Buffer getBuffer(int width, int height) {
        synchronized (this.lock) {
            // 检查请求宽高
            if (width == this.width && height == this.height) {
                for (HpcntJavaI420Buffer buffer : this.pool) {
                    // 查找可用缓存
                    if (buffer.hasOneRef()) {
                        buffer.retain();
                        return buffer;
                    }
                }

                // 判断缓存池的数量
                if (this.pool.size() < this.capacity) {
                    // The fresh buffer starts with the pool's reference, and the retain below adds
                    // the caller's, leaving two.
                    HpcntJavaI420Buffer i420Buffer = HpcntJavaI420Buffer.allocate(width, height);
                    this.pool.add(i420Buffer);
                    i420Buffer.retain();
                    return i420Buffer;
                } else {
                    Logging.w(TAG, "I420BufferPool is empty. Consider increase its capacity, capacity: " + this.capacity + " , current: " + this.pool.size());
                    return null;
                }
            } else {
                Logging.w(TAG, "Unexpected size: expected: width: " + this.width + ", height: " + this.height + " but width: " + width + ", height: " + height);
                return null;
            }
        }
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void release() {
        synchronized (this.lock) {
            // After the list is cleared, a later getBuffer starts allocating again, up to
            // capacity.
            for (HpcntJavaI420Buffer buffer : this.pool) {
                buffer.release();
            }
            this.pool.clear();
        }
    }

}
