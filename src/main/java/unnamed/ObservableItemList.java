/*
 * Read access to a position-indexed list of items, plus adding and removing ItemListObserver
 * instances.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Implementations must return non-null items, and observers passed in must be non-null, as the
 * annotations declare.
 */
public interface ObservableItemList {

    /**
     * @return Returns the number of items in the list.
     */
    int getItemCount();

    /**
     * Adds an {@link ItemListObserver}.
     *
     * @param observer The observer to add.
     */
    void addObserver(@NonNull ItemListObserver observer);

    /**
     * Removes an {@link ItemListObserver}.
     *
     * @param observer The observer to remove.
     */
    void removeObserver(@NonNull ItemListObserver observer);

    /**
     * Returns the item at the specified position.
     *
     * @param position The position of the item.
     * @return Returns the element at the specified position.
     */
    @NonNull
    ListItem getItem(int position);
}
