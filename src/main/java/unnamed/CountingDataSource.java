/*
 * Wraps another stream source, forwards every call to it, counts the bytes returned by read, and
 * records the URI and response headers seen at the last open. The counter only grows until
 * resetBytesRead is called, and close leaves the recorded URI and headers in place.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CountingDataSource implements StreamSource {
    private final StreamSource upstream;
    private Uri dataUri;
    private Map<String, List<String>> responseHeaders;
    private long bytesRead;

    public CountingDataSource(StreamSource upstream) {
        this.upstream = ak.e(upstream);
        this.dataUri = Uri.EMPTY;
        this.responseHeaders = Collections.emptyMap();
    }

    @Override
    public long open(SourceSpec dataSpec) throws IOException {
        // The requested URI and empty headers are stored before the upstream open, so if open
        // throws, the snapshot shows this request rather than the previous one.
        this.dataUri = dataSpec.uri;
        this.responseHeaders = Collections.emptyMap();
        long length = this.upstream.open(dataSpec);
        this.dataUri = ak.e(getUri());
        this.responseHeaders = getResponseHeaders();
        return length;
    }

    @Override
    public void close() throws IOException {
        this.upstream.close();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public void addTransferListener(ByteTransferListener listener) {
        ak.e(listener);
        this.upstream.addTransferListener(listener);
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }

    public long getBytesRead() {
        return this.bytesRead;
    }

    public Uri getDataUri() {
        return this.dataUri;
    }

    public Map<String, List<String>> getResponseHeadersSnapshot() {
        return this.responseHeaders;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.upstream.read(buffer, offset, length);
        // -1 marks end of input and is not counted, and a read of 0 adds nothing.
        if (read != -1) {
            this.bytesRead += read;
        }
        return read;
    }

    public void resetBytesRead() {
        this.bytesRead = 0L;
    }
}
