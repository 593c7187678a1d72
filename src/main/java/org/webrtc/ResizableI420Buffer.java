/*
 * Reusable I420 buffer that allocates three direct plane buffers once and keeps them for its
 * lifetime. resize changes only the reported width, height and strides, and only when the new plane
 * sizes fit the existing plane allocations, so one buffer can serve frames of varying sizes without
 * reallocating. There is no reference counting: retain and release do nothing, and toI420 returns
 * the same object.
 */
package org.webrtc;

import java.nio.ByteBuffer;

/**
 * 可重复使用的I420Buffer，不具有引用标识，其内存会被申请并持有. <br>
 * 线程不安全，注意组合使用。
 */
public class ResizableI420Buffer implements VideoFrame.I420Buffer {
    private static final String TAG = ResizableI420Buffer.class.getSimpleName();

    private int width;
    private int height;
    private int strideY;
    private int strideU;
    private int strideV;

    private ByteBuffer dataY;
    private ByteBuffer dataU;
    private ByteBuffer dataV;

    /**
     * Private, so sizes go through allocate, which rejects a width or height below 1.
     */
    private ResizableI420Buffer(int width, int height) {
        this.updateSizeInfo(width, height);

        // Calculate size
        int chromaHeight = (height + 1) / 2;

        // Sized from the initial dimensions: at 640x480 the planes get 307200, 76800 and 76800
        // bytes.
        dataY = ByteBuffer.allocateDirect(strideY * height);
        dataU = ByteBuffer.allocateDirect(strideU * chromaHeight);
        dataV = ByteBuffer.allocateDirect(strideV * chromaHeight);
    }

    public static ResizableI420Buffer allocate(int width, int height) {
        if (width < 1 || height < 1) {
            Logging.e(TAG, "create failed due to wrong size. width: " + width + " height: " + height);
            return null;
        }
        return new ResizableI420Buffer(width, height);
    }

    private void updateSizeInfo(int width, int height) {
        this.width = width;
        this.height = height;

        // Tightly packed: the Y stride equals the width, and the chroma strides are the width
        // halved and rounded up (width 5 gives 3).
        strideY = width;
        strideU = (width + 1) / 2;
        strideV = strideU;
    }

    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
        // Read once into a local so that a concurrent change of the volatile global cannot switch
        // pools partway through the call.
        HpcntVideoFrameBufferPool globalBufferPool = HpcntVideoFrameBufferPool.globalBufferPool;
        VideoFrame.I420Buffer newBuffer;
        if (globalBufferPool != null) {
            newBuffer = globalBufferPool.getI420Buffer(scaleWidth, scaleHeight);
        } else {
            newBuffer = JavaI420Buffer.allocate(scaleWidth, scaleHeight);
        }

        JavaI420Buffer.nativeCropAndScaleI420(this.dataY, this.strideY,
                this.dataU, this.strideU,
                this.dataV, this.strideV,
                cropX, cropY, cropWidth, cropHeight,
                newBuffer.getDataY(), newBuffer.getStrideY(),
                newBuffer.getDataU(), newBuffer.getStrideU(),
                newBuffer.getDataV(), newBuffer.getStrideV(),
                scaleWidth, scaleHeight);
        // The new buffer belongs to the caller, who must release it.
        return newBuffer;
    }

    @Override
    public ByteBuffer getDataU() {
        // Duplicates share content but have their own position and limit, and they still cover the
        // whole allocation after a shrinking resize.
        return dataU.duplicate();
    }

    @Override
    public ByteBuffer getDataV() {
        return dataV.duplicate();
    }

    @Override
    public ByteBuffer getDataY() {
        return dataY.duplicate();
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getStrideU() {
        return strideU;
    }

    @Override
    public int getStrideV() {
        return strideV;
    }

    @Override
    public int getStrideY() {
        return strideY;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void release() {

    }

    /**
     * 更改尺寸.
     *
     * @return 如果尺寸更改失败返回false
     */
    public boolean resize(int width, int height) {
        if (width < 1 || height < 1) {
            Logging.e(TAG, "resize failed due to wrong size. width: " + width + " height: " + height);
            return false;
        }

        // Every plane's capacity is checked: an allocation made at 640x480 accepts 320x240 but
        // rejects 800x600.
        int chromaSize = ((width + 1) / 2) * ((height + 1) / 2);
        if (dataY.capacity() < width * height || dataU.capacity() < chromaSize
                || dataV.capacity() < chromaSize) {
            Logging.d(TAG, "resize failed due to capacity. current: " + dataY.capacity() + " required: " + (width * height));
            return false;
        }

        this.updateSizeInfo(width, height);
        return true;
    }

    @Override
    public void retain() {
        return;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        return this;
    }
}
