/*
 * Base for ByteReader decorators: every reader operation, including mark/reset and duplicate, is
 * passed unchanged to one wrapped reader. Subclasses override only the calls they want to alter
 * and inherit the rest.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Simple wrapper around an {@link ByteReader} that forwards all
 * method calls directly to the delegate.
 */
public abstract class ForwardingBufferedInput implements ByteReader {

    /**
     * The single reader that all calls go to; it is set at construction and never replaced.
     */
    private final ByteReader delegate;

    protected ForwardingBufferedInput(final ByteReader buf) {
        this.delegate = Preconditions.checkNotNull(buf, "buf");
    }

    @Override
    public ByteReader duplicate(final int length) {
        // Returns the delegate's duplicate as is, so the copy is not wrapped in this forwarding
        // class.
        return delegate.duplicate(length);
    }

    @Override
    public void writeTo(final OutputStream out, final int length)
            throws IOException {
        delegate.writeTo(out, length);
    }

    @Override
    public void readInto(final ByteBuffer dst) {
        delegate.readInto(dst);
    }

    @Override
    public void readBytes(final byte[] bytes, final int start, final int len) {
        delegate.readBytes(bytes, start, len);
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public int readUnsignedByte() {
        return delegate.readUnsignedByte();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void skipBytes(int i) {
        delegate.skipBytes(i);
    }

    @Override
    public String toString() {
        // Shows only the delegate, so logs reveal which reader is wrapped.
        return MoreObjects.toStringHelper(this)
                .add("delegate", delegate)
                .toString();
    }

    @Override
    public void mark() {
        delegate.mark();
    }

    @Override
    public int remaining() {
        return delegate.remaining();
    }
}
