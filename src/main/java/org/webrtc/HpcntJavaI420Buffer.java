/*
 * I420 buffer whose three planes are slices of one natively allocated block. The whole block is
 * kept in contiguousData so callers can read the frame as a single region. The static allocator
 * sizes and slices the block and attaches a callback that frees it natively. The public
 * constructor instead takes an existing block together with a CheckableRefCounted counter.
 */
package org.webrtc;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

public class HpcntJavaI420Buffer extends JavaI420Buffer {

    private HpcntJavaI420Buffer(int width, int height, @NonNull ByteBuffer data, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU,
                                ByteBuffer dataV, int strideV, Runnable releaseCallback) {
        super(width, height, dataY, strideY, dataU, strideU, dataV, strideV, releaseCallback);
        // Kept alongside the plane slices, which share its memory.
        this.contiguousData = data;
    }

    public HpcntJavaI420Buffer(int width, int height, @NonNull ByteBuffer data, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU,
                               ByteBuffer dataV, int strideV, @NonNull CheckableRefCounted refCount) {
        super(width, height, dataY, strideY, dataU, strideU, dataV, strideV, refCount);
        this.contiguousData = data;
    }

    /**
     * Allocates one contiguous native buffer and slices it into the Y, U and V planes.
     *
     * <p>The Y stride is the width rounded up to a multiple of 8. Below the Y plane every chroma row
     * holds the U half followed by the V half. The release callback frees the native buffer.</p>
     */
    public static HpcntJavaI420Buffer allocate(int width, int height) {
        // Rounded up to a multiple of 8: for a 10x5 frame, strideY is 16, chromaHeight is 3 and
        // the block is (5+3)*16 = 128 bytes.
        int strideY = (width + 7) / 8 * 8;
        int chromaHeight = (height + 1) / 2;
        int strideUV = (width + 1) / 2;
        ByteBuffer buffer = JniCommon.nativeAllocateByteBuffer((height + chromaHeight) * strideY);

        int uPos = strideY * height;    // Y-plane is strideY*height bytes.
        int halfStride = strideY / 2;
        int vPos = uPos + halfStride;   // V starts in the second half of the first chroma row.

        // Make slices for each plane so that position 0 corresponds to the beginning of the plane.
        buffer.position(0);
        buffer.limit(uPos);
        ByteBuffer dataY = buffer.slice();

        buffer.position(uPos);
        // The last chroma row needs only half a stride, so in the 10x5 example U spans bytes 80 to
        // 120 and V spans 88 to 128, with V ending exactly at the end of the block.
        int chromaSize = (chromaHeight - 1) * strideY + halfStride;
        buffer.limit(uPos + chromaSize);
        ByteBuffer dataU = buffer.slice();

        buffer.position(vPos);
        buffer.limit(vPos + chromaSize);

        ByteBuffer dataV = buffer.slice();

        return new HpcntJavaI420Buffer(
                width,
                height,
                buffer,
                dataY,
                strideY,
                dataU,
                strideY,
                dataV,
                strideY,
                () -> JniCommon.nativeFreeByteBuffer(buffer));
    }

    @NonNull
    public ByteBuffer getContiguousData() {
        return contiguousData;
    }

    //底层数据的一段连续内存
    @NonNull
    private final ByteBuffer contiguousData;

}
