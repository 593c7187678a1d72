/*
 * Holds the storage Config that AppStorageDirs.getStorageConfig gives; written from its only user
 * as plain types with no members.
 */
package unnamed;

public final class StorageSettings {
    private StorageSettings() {
    }

    public interface Config {
    }
}
