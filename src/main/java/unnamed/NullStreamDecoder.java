/*
 * Meets the non-null decode contract without reading any data. All instances share one static
 * object, so every result is the same reference.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

final class NullStreamDecoder implements StreamDecoder<Object> {
    private static final Object SENTINEL = new Object();

    NullStreamDecoder() {
    }

    // Ignores the stream and always yields the same shared object.
    @Override
    @NonNull
    public Object decode(@NonNull InputStream inputStream) throws IOException {
        return SENTINEL;
    }
}
