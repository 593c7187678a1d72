/*
 * A store of string metadata: what NoOpMetadataStore implements, with the three members it
 * overrides.
 */
package unnamed;

import java.util.Map;

public interface MetadataStore {
    Map<String, String> getAll();

    void setAll(Map<String, String> metadata);

    void put(String key, String value);
}
