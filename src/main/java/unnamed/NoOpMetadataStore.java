/*
 * MetadataStore that keeps nothing: writes are discarded, and getAll returns null rather than an
 * empty map.
 */
package unnamed;

import java.util.Map;

public class NoOpMetadataStore implements MetadataStore {

    @Override
    public Map<String, String> getAll() {
        return null;
    }

    @Override
    public void setAll(Map<String, String> metadata) {

    }

    @Override
    public void put(String key, String value) {

    }
}
