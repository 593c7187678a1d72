/*
 * Process-wide cache from String keys to CacheEntry values, backed by a LimitedCache constructed
 * with 20 and shared through one static instance.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * String type based value storage
 */
public class StringKeyedCache {
    private static final StringKeyedCache INSTANCE = new StringKeyedCache();
    private final LimitedCache<String, CacheEntry> cache;

    /* package */ StringKeyedCache() {
        this.cache = new LimitedCache<>(20);
    }

    public static StringKeyedCache getInstance() {
        return INSTANCE;
    }

    @Nullable
    public CacheEntry get(@Nullable String key) {
        // Null keys are ignored: get returns null and put does nothing, so a null key never
        // reaches the LimitedCache.
        if (key == null) {
            return null;
        }
        return cache.get(key);
    }

    public void put(@Nullable String key, CacheEntry value) {
        if (key == null) {
            return;
        }
        cache.put(key, value);
    }
}
