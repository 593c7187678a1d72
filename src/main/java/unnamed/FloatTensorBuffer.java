/*
 * Tensor buffer whose elements are stored as 32-bit floats in the inherited byte buffer. Every
 * read rewinds the buffer and copies all flatSize elements out, converting to int by truncation
 * when ints are requested. Every load checks the source length against the shape, resizes,
 * rewinds, and writes the whole array, converting ints to floats first.
 */
package unnamed;

import java.nio.Buffer;

import org.tensorflow.lite.DataType;

public final class FloatTensorBuffer extends TensorBuffer {
    private static final DataType DATA_TYPE = DataType.FLOAT32;

    FloatTensorBuffer(int[] shape) {
        super(shape);
    }

    FloatTensorBuffer() {
        super();
    }

    @Override
    public DataType getDataType() {
        return DATA_TYPE;
    }

    @Override
    public float[] getFloatArray() {
        // Cast to Buffer so the call also links against runtimes without the covariant ByteBuffer.rewind()
        ((Buffer) buffer).rewind();
        float[] result = new float[flatSize];
        buffer.asFloatBuffer().get(result);
        return result;
    }

    @Override
    public int[] getIntArray() {
        ((Buffer) buffer).rewind();
        // Each float is cast to int, which truncates toward zero: 2.7f becomes 2 and -2.7f becomes
        // -2.
        float[] floatArray = new float[flatSize];
        buffer.asFloatBuffer().get(floatArray);
        int[] intArray = new int[flatSize];
        for (int i = 0; i < flatSize; i++) {
            intArray[i] = (int) floatArray[i];
        }
        return intArray;
    }

    @Override
    public int getTypeSize() {
        return DATA_TYPE.byteSize();
    }

    @Override
    public void loadArray(float[] src, int[] shape) {
        Preconditions2.checkNotNull(src, "The array to be loaded cannot be null.");
        // Checked before resize, so a length mismatch throws and leaves the current shape and
        // contents untouched.
        Preconditions2.checkArgument(src.length == computeFlatSize(shape),
                "The size of the array to be loaded does not match the specified shape.");
        d();
        resize(shape);
        ((Buffer) buffer).rewind();
        buffer.asFloatBuffer().put(src);
    }

    @Override
    public void loadArray(int[] src, int[] shape) {
        Preconditions2.checkNotNull(src, "The array to be loaded cannot be null.");
        Preconditions2.checkArgument(src.length == computeFlatSize(shape),
                "The size of the array to be loaded does not match the specified shape.");
        d();
        resize(shape);
        ((Buffer) buffer).rewind();
        // Ints are converted to floats before writing; values whose magnitude exceeds 2^24 can
        // lose precision.
        float[] floatArray = new float[src.length];
        int i = 0;
        for (int value : src) {
            floatArray[i++] = (float) value;
        }
        buffer.asFloatBuffer().put(floatArray);
    }
}
