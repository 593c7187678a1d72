/*
 * The value of the pickup screen's data store, which DataStoreRepository holds for it; nothing
 * reads or writes a field of it yet.
 */
package unnamed;

public final class CacheSettings {
    public static CacheSettings getDefaultInstance() {
        return new CacheSettings();
    }
}
