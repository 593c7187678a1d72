/*
 * Texture-backed frame buffer that wraps a TextureBufferImpl and caches its I420 conversion. Each
 * wrapper or derived crop holds a reference on the buffer it came from. Its destroy callback
 * releases the cached I420 buffer and then that source, so a chain of sources stays alive as long
 * as the buffers derived from it. toI420 converts at most once per wrapper under i420BufferLock
 * and hands out further references to the same cached result.
 */
package org.webrtc;

import android.graphics.Matrix;
import android.os.Handler;

import androidx.annotation.NonNull;

public class HpcntTextureBuffer extends TextureBufferImpl {

    private final Object i420BufferLock = new Object();
    /**
     * Cached conversion result, holding one reference of its own that is dropped when this buffer
     * is destroyed.
     */
    private JavaI420Buffer convertedI420Buffer;

    private HpcntTextureBuffer(
            int unscaledWidth,
            int unscaledHeight,
            int width,
            int height,
            Type type,
            int id,
            Matrix transformMatrix,
            Handler toI420Handler,
            YuvConverter yuvConverter,
            final Runnable realeaseCallback
    ) {
        // Only onDestroy acts; retain and release notifications are ignored.
        super(
                unscaledWidth,
                unscaledHeight,
                width,
                height,
                type,
                id,
                transformMatrix,
                toI420Handler,
                yuvConverter,
                new RefCountMonitor() {
                    @Override
                    public void onRetain(TextureBufferImpl textureBuffer) {
                    }

                    @Override
                    public void onRelease(TextureBufferImpl textureBuffer) {
                    }

                    @Override
                    public void onDestroy(TextureBufferImpl textureBuffer) {
                        if (realeaseCallback != null) {
                            realeaseCallback.run();
                        }
                    }
                });
    }

    public static HpcntTextureBuffer createFromTextureBuffer(@NonNull TextureBufferImpl textureBuffer) {
        textureBuffer.retain(); // 持有底层的buffer
        // The callback must call into result, which does not exist until the constructor returns,
        // so a placeholder is passed in and its body is filled in afterwards.
        ReplaceableRunnable releaseCallback = new ReplaceableRunnable();
        final HpcntTextureBuffer result = new HpcntTextureBuffer(
                textureBuffer.unscaledWidth,
                textureBuffer.unscaledHeight,
                textureBuffer.width,
                textureBuffer.height,
                textureBuffer.type,
                textureBuffer.id,
                textureBuffer.transformMatrix,
                textureBuffer.toI420Handler,
                textureBuffer.yuvConverter,
                releaseCallback
        );
        releaseCallback.impl = new Runnable() {
            @Override
            public void run() {
                // Releases the cached I420 buffer first, then the reference on the source taken
                // above.
                result.releaseConvertedBuffer();
                textureBuffer.release();
            }
        };
        return result;
    }

    private void releaseConvertedBuffer() {
        synchronized (i420BufferLock) {
            if (convertedI420Buffer != null) {
                convertedI420Buffer.release();
            }
        }
    }

    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
        // Check if we need a transform at all.
        if (cropX == 0 && cropY == 0 && cropWidth == width && scaleWidth == width && cropHeight == height && scaleHeight == height) {
            // Identity crop: the caller gets this same buffer with one more reference rather than
            // a copy.
            retain();
            return this;
        } else {
            // Apply the instructed transform to the current transform matrix.
            android.graphics.Matrix cropAndScaleMatrix = new android.graphics.Matrix();
            // The y offset is measured from the bottom edge. With width 100, height 50 and crop
            // (10, 5, 40, 20), the translate is (0.1, 0.5) and the scale is (0.4, 0.4).
            cropAndScaleMatrix.preTranslate((float) cropX / (float) this.width, (float) (this.height - (cropY + cropHeight)) / (float) this.height);
            cropAndScaleMatrix.preScale((float) cropWidth / (float) this.width, (float) cropHeight / (float) this.height);
            // The unscaled size shrinks by the same crop fraction: with that crop, unscaledWidth
            // 200 gives round(200*40/100) = 80.
            return this.applyTransformMatrix(cropAndScaleMatrix, Math.round((float) (this.unscaledWidth * cropWidth) / (float) this.width), Math.round((float) (this.unscaledHeight * cropHeight) / (float) this.height), scaleWidth, scaleHeight);
        }
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        return toI420(null);
    }

    @Override
    public HpcntTextureBuffer applyTransformMatrix(Matrix transformMatrix, int width, int height) {
        return applyTransformMatrix(transformMatrix, width, height, width, height);
    }

    /**
     * @DESC 提供一个途径可以外部复用I420数据
     */
    @Override
    public VideoFrame.I420Buffer toI420(HpcntJavaI420Buffer preAllocateBuffer) {
        synchronized (i420BufferLock) {
            // A cached result is reused as is, so preAllocateBuffer reaches super only on the
            // first successful conversion; a null result is not cached, and the next call tries
            // again.
            if (convertedI420Buffer != null || (convertedI420Buffer = (JavaI420Buffer) super.toI420(preAllocateBuffer)) != null) {
                // Each caller gets its own reference, and the cache keeps one more.
                convertedI420Buffer.retain();
                return convertedI420Buffer;
            }
            return null;
        }
    }

    private HpcntTextureBuffer applyTransformMatrix(Matrix transformMatrix, int unscaledWidth, int unscaledHeight, int scaleWidth, int scaleHeight) {
        // Copied so that this buffer's own matrix stays untouched; preConcat applies the new
        // transform before the existing one.
        Matrix callerTransformMatrix = new android.graphics.Matrix(this.transformMatrix);
        callerTransformMatrix.preConcat(transformMatrix);
        // Reference on this buffer held by the derived one and released by its destroy callback.
        retain();
        ReplaceableRunnable releaseCallback = new ReplaceableRunnable();
        final HpcntTextureBuffer result = new HpcntTextureBuffer(
                unscaledWidth,
                unscaledHeight,
                scaleWidth,
                scaleHeight,
                this.type,
                this.id,
                callerTransformMatrix,
                this.toI420Handler,
                this.yuvConverter,
                releaseCallback
        );
        HpcntTextureBuffer self = this;
        releaseCallback.impl = new Runnable() {
            @Override
            public void run() {
                result.releaseConvertedBuffer();
                self.release();
            }
        };
        return result;
    }

    /**
     * Runnable whose target can be set after construction; it runs nothing while impl is null.
     */
    public static class ReplaceableRunnable implements Runnable {
        private Runnable impl;

        private ReplaceableRunnable() {
        }

        @Override
        public void run() {
            if (impl != null) {
                impl.run();
            }
        }
    }

}
