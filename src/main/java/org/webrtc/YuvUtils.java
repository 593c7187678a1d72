/*
 * Converts, rotates and scales images between FOURCC source layouts, I420 and packed ARGB, RGBA or
 * RGB24 by handing buffers, strides and sizes to native routines. Methods that take
 * VideoFrame.I420Buffer unpack its Y, U and V planes and per-plane strides, so the native side
 * works on those planes directly. The byte-array and ARGB overloads pass only dimensions or
 * compute packed strides themselves. Every method returns the native call's boolean unchanged and
 * writes into a dst the caller supplies, so the caller sizes dst beforehand.
 */
package org.webrtc;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

public class YuvUtils {
  /**
   * Computed once at class load with getFOURCC, so it matches any code built through the same
   * packing.
   */
  public static final int FOURCC_NV21 = getFOURCC('N', 'V', '2', '1');

  private static final int BYTES_PER_PIXEL_RGB = 3;
  private static final int BYTES_PER_PIXEL_RGBA = 4;
  /**
   * The value field, not ordinal(), is what reaches native code, so reordering the constants would
   * not change what is sent; here each value happens to equal its position.
   */
  public static enum FilterMode {
    None(0), Linear(1), Bilinear(2), Box(3);

    public final int value;

    FilterMode(int value) {
      this.value = value;
    }
  }

  private YuvUtils() {}

  /**
   * The source gets no stride, so its layout is fixed by fourcc together with width and height.
   * Destination rows are addressed by each dst plane's own stride.
   */
  public static boolean anyToI420(@NonNull ByteBuffer src, int width, int height, @NonNull VideoFrame.I420Buffer dst, int fourcc) {
    ByteBuffer dstY = dst.getDataY();
    ByteBuffer dstU = dst.getDataU();
    ByteBuffer dstV = dst.getDataV();

    return nativeAnyToI420(
      src, width, height,
      dstY, dst.getStrideY(),
      dstU, dst.getStrideU(),
      dstV, dst.getStrideV(),
      fourcc);
  }

  //NV21 to I420 need src array and dst array to be long enough
  public static boolean nv21ToI420(@NonNull byte[] src, @NonNull byte[] dst, int width, int height) {
    return nativeNV21ToI420ByteArray(src, dst, width, height);
  }

  public static boolean argbRotate(@NonNull ByteBuffer src, @NonNull ByteBuffer dst,  int width, int height, int degree) {
    // ARGB rows are packed at 4 bytes per pixel, and after a quarter turn an output row spans the
    // source height. For example, 640x480 at 90 gives srcStride 2560 and dstStride 1920, while 0
    // or 180 keep 2560.
    int srcStride = width * 4;
    int dstStride = degree % 180 == 90 ? height * 4 : srcStride;
    return nativeARGBRotate(src, srcStride, dst, dstStride, width, height, degree);
  }

  public static boolean i420Rotate(@NonNull VideoFrame.I420Buffer src, @NonNull VideoFrame.I420Buffer dst, int degree) {
    ByteBuffer srcY = src.getDataY();
    ByteBuffer srcU = src.getDataU();
    ByteBuffer srcV = src.getDataV();
    int srcStrideY = src.getStrideY();
    int srcStrideU = src.getStrideU();
    int srcStrideV = src.getStrideV();
    // Width and height come from src only; dst supplies just its planes and strides, and its own
    // dimensions are not passed.
    int width = src.getWidth();
    int height = src.getHeight();

    ByteBuffer dstY = dst.getDataY();
    ByteBuffer dstU =  dst.getDataU();
    ByteBuffer dstV = dst.getDataV();

    return nativeI420Rotate(
      srcY, srcStrideY,
      srcU, srcStrideU,
      srcV, srcStrideV,
      dstY, dst.getStrideY(),
      dstU, dst.getStrideU(),
      dstV, dst.getStrideV(),
      width, height, degree);
  }

  public static boolean scalePlane(@NonNull byte[] src, int srcWidth, int srcHeight, @NonNull byte[] dst, int dstWidth, int dstHeight, FilterMode filter) {
    // No stride is passed for either array, only widths and heights, and the enum is reduced to
    // its int value.
    return nativeScalePlane(src, srcWidth, srcHeight, dst, dstWidth, dstHeight, filter.value);
  }

  public static boolean argbScale(@NonNull ByteBuffer src, int srcWidth, int srcHeight, @NonNull ByteBuffer dst, int dstWidth, int dstHeight, FilterMode filter) {
    // Both strides are width*4, so the two ARGB images are treated as packed rows; a 1280-wide
    // source gives 5120 bytes per row.
    return nativeARGBScale(src, srcWidth * 4, srcWidth, srcHeight, dst, dstWidth * 4, dstWidth, dstHeight, filter.value);
  }

  public static boolean i420Scale(@NonNull byte[] src, int srcWidth, int srcHeight, @NonNull byte[] dst, int dstWidth, int dstHeight, FilterMode filter) {
    // Each whole I420 image travels as a single array with dimensions only, unlike the I420Buffer
    // overload below, which sends every plane with its stride.
    return nativeI420ScaleByteArray(src, srcWidth, srcHeight, dst, dstWidth, dstHeight, filter.value);
  }

  public static boolean i420Scale(@NonNull VideoFrame.I420Buffer src, @NonNull VideoFrame.I420Buffer dst, FilterMode filter) {
    ByteBuffer srcY = src.getDataY();
    ByteBuffer srcU = src.getDataU();
    ByteBuffer srcV = src.getDataV();
    int srcStrideY = src.getStrideY();
    int srcStrideU = src.getStrideU();
    int srcStrideV = src.getStrideV();
    int srcWidth = src.getWidth();
    int srcHeight = src.getHeight();

    ByteBuffer dstY = dst.getDataY();
    ByteBuffer dstU = dst.getDataU();
    ByteBuffer dstV = dst.getDataV();

    // The source size comes from src and the target size from dst, so the scale factor follows
    // from the two buffers; for example, 1280x720 into 640x360 halves both axes.
    return nativeI420Scale(
      srcY, srcStrideY,
      srcU, srcStrideU,
      srcV, srcStrideV,
      srcWidth, srcHeight,
      dstY, dst.getStrideY(),
      dstU, dst.getStrideU(),
      dstV, dst.getStrideV(),
      dst.getWidth(), dst.getHeight(),
      filter.value);
  }

  public static boolean i420ToRGBA(@NonNull VideoFrame.I420Buffer src, @NonNull ByteBuffer dst) {
    ByteBuffer srcY = src.getDataY();
    ByteBuffer srcU = src.getDataU();
    ByteBuffer srcV = src.getDataV();
    int srcStrideY = src.getStrideY();
    int srcStrideU = src.getStrideU();
    int srcStrideV = src.getStrideV();

    int width = src.getWidth();
    int height = src.getHeight();
    // Output is packed at 4 bytes per pixel, so 640x480 gives a stride of 2560 and the image spans
    // 2560*480 = 1228800 bytes of dst.
    int dstStride = BYTES_PER_PIXEL_RGBA * width;
    return nativeI420ToRGBA(srcY, srcStrideY, srcU, srcStrideU, srcV, srcStrideV, dst, dstStride, width, height);
  }

  public static boolean i420ToRGB24(@NonNull VideoFrame.I420Buffer src, @NonNull ByteBuffer dst) {
    ByteBuffer srcY = src.getDataY();
    ByteBuffer srcU = src.getDataU();
    ByteBuffer srcV = src.getDataV();
    int srcStrideY = src.getStrideY();
    int srcStrideU = src.getStrideU();
    int srcStrideV = src.getStrideV();

    int width = src.getWidth();
    int height = src.getHeight();
    // Like the RGBA path but at 3 bytes per pixel: 640 wide gives 1920 bytes per row, and 640x480
    // spans 921600 bytes.
    int dstStride = BYTES_PER_PIXEL_RGB * width;
    return nativeI420ToRGB24(srcY, srcStrideY, srcU, srcStrideU, srcV, srcStrideV, dst, dstStride, width, height);
  }

  public static int getFOURCC(char a, char b, char c, char d) {
    // Packs the four chars one byte apart, with the first char in the lowest byte; for example,
    // ('A','B','C','D') gives 0x44434241.
    return a | b << 8 | c << 16 | d << 24;
  }

  static private native boolean nativeARGBRotate(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height, int degree);
  static private native boolean nativeARGBScale(ByteBuffer src, int srcStride, int srcWidth, int srcHeight, ByteBuffer dst, int dstStride, int dstWidth, int dstHeight, int filter);
  static private native boolean nativeScalePlane(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight, int filter);
  static private native boolean nativeI420ScaleByteArray(byte[] srcY, int srcWidth, int srcHeight, byte[] dst,
                                                                  int dstWidth, int dstHeight, int filter);
  static private native boolean nativeI420Rotate(ByteBuffer srcY, int srcStrideY,
                                                 ByteBuffer srcU, int srcStrideU,
                                                 ByteBuffer srcV, int srcStrideV,
                                                 ByteBuffer dstY, int dstStrideY,
                                                 ByteBuffer dstU, int dstStrideU,
                                                 ByteBuffer dstV, int dstStrideV,
                                                 int width, int height, int degree);

  static private native boolean nativeI420Scale(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU,
                                                int srcStrideU, ByteBuffer srcV, int srcStrideV,
                                                int srcWidth, int srcHeight,
                                                ByteBuffer dstY, int dstStrideY,
                                                ByteBuffer dstU, int dstStrideU,
                                                ByteBuffer dstV, int dstStrideV,
                                                int dstWidth, int dstHeight, int filter);

  static private native boolean nativeI420ToRGBA(ByteBuffer srcY, int srcStrideY,
                                                 ByteBuffer srcU, int srcStrideU,
                                                 ByteBuffer srcV, int srcStrideV,
                                                 ByteBuffer dst, int dstStride,
                                                 int width, int height);

  static private native boolean nativeI420ToRGB24(ByteBuffer srcY, int srcStrideY,
                                                  ByteBuffer srcU, int srcStrideU,
                                                  ByteBuffer srcV, int srcStrideV,
                                                  ByteBuffer dst, int dstStride,
                                                  int width, int height);

  static private native boolean nativeAnyToI420(ByteBuffer src, int srcWidth, int srcHeight, ByteBuffer dstY, int dstStrideY, ByteBuffer dstU, int dstStrideU, ByteBuffer dstV, int dstStrideV, int fourcc);
  static private native boolean  nativeNV21ToI420ByteArray(byte[] src, byte[] dst, int width, int height);
}
