/*
 * Supplies a map of extra headers. EMPTY always returns an immutable empty map, while DEFAULT is
 * whatever zA1.a().a() yields at class initialization.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface ExtraHeaders {
    @Deprecated
    ExtraHeaders EMPTY = new ExtraHeaders() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };

    ExtraHeaders DEFAULT = new zA1.a().a();

    Map<String, String> getHeaders();
}
