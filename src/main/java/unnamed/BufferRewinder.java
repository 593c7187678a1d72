/*
 * Wraps a ByteBuffer so it can be read again from the start. rewindAndGet resets the position to
 * zero and returns the same buffer, and the nested factory builds one rewinder per buffer.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BufferRewinder implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public BufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Nothing besides the buffer reference is held, so cleanup does nothing.
     */
    @Override
    public void cleanup() {
    }

    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
        ((Buffer) this.buffer).position(0);
        // Only the position is reset; the limit stays as it was. The same buffer object is
        // returned, so the caller's reads move its position again until the next rewind.
        return this.buffer;
    }

    public static class BufferRewinderFactory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        @NonNull
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new BufferRewinder(data);
        }
    }
}
