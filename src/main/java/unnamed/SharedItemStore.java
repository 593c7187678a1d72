/*
 * Lazily created singleton holding a StoredItem list and two flags; instance methods lock on the
 * store, and getInstance locks on the class.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class SharedItemStore {
    private static SharedItemStore instance;

    private boolean initialized;
    private boolean accessed;
    /**
     * Starts as an immutable empty list, so callers cannot add to the returned list while it holds
     * this value.
     */
    private List<StoredItem> items = Collections.emptyList();

    /**
     * Returns the held list itself, not a copy, and records that the list was read.
     */
    public synchronized List<StoredItem> getItemsAndMarkAccessed() {
        accessed = true;
        return items;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized SharedItemStore getInstance() {
        if (instance == null) {
            instance = new SharedItemStore();
        }
        return instance;
    }
}
