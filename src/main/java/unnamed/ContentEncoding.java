/*
 * Named stream codecs that can wrap both directions of a stream. The identity codec returns the
 * given streams unchanged and is shared as a single instance. The gzip codec wraps them in the
 * java.util.zip GZIP streams.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Named encoding that wraps input and output streams.
 */
public interface ContentEncoding extends StreamEncoder, StreamDecoder {
    final class IdentityEncoding implements ContentEncoding {
        /**
         * The private constructor makes this the only identity instance.
         */
        public static final ContentEncoding INSTANCE = new IdentityEncoding();

        private IdentityEncoding() {
        }

        @Override
        public String name() {
            return "identity";
        }

        @Override
        public InputStream decode(InputStream in) {
            return in;
        }

        @Override
        public OutputStream encode(OutputStream out) {
            return out;
        }
    }

    final class GzipEncoding implements ContentEncoding {
        @Override
        public String name() {
            return "gzip";
        }

        @Override
        public InputStream decode(InputStream in) throws IOException {
            // GZIPInputStream reads the gzip header in its constructor, so non-gzip input fails
            // here with an IOException.
            return new GZIPInputStream(in);
        }

        @Override
        public OutputStream encode(OutputStream out) throws IOException {
            // GZIPOutputStream writes the gzip header as soon as it is constructed, and the
            // trailer is written only when the wrapper is finished or closed.
            return new GZIPOutputStream(out);
        }
    }
}
