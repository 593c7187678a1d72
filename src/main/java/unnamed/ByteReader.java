/*
 * Declares a closeable byte source that can read single bytes, fill arrays or a ByteBuffer, write
 * to a stream, skip, mark, reset and duplicate.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public interface ByteReader extends Closeable {
    ByteReader duplicate(int length);

    int remaining();

    void reset();

    @Override
    void close();

    void mark();

    void readBytes(byte[] dst, int off, int len);

    boolean markSupported();

    int readUnsignedByte();

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void release() {
    }

    void writeTo(OutputStream output, int len) throws IOException;

    void readInto(ByteBuffer dst);

    void skipBytes(int len);

}
