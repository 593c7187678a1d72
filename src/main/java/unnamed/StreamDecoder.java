/*
 * Converts an input stream into a non-null T or throws IOException.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public interface StreamDecoder<T> {
    @NonNull
    T decode(@NonNull InputStream inputStream) throws IOException;
}
