/*
 * Indexed source of int items with a count, a label and an overridable default index.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface CountedItems {
    int count();
    default int defaultIndex() {
        return -1;
    }
    @NonNull String label();
    int itemAt(int index);
}
