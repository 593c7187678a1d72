/*
 * Base for map entry sets that sends contains and remove through null-checking wrappers to the
 * abstract containsEntry and removeEntry. Subclasses therefore only ever receive non-null entries.
 */
package unnamed

abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : BaseMutableSet<E>() {
    final override fun contains(element: E): Boolean {
        return containsValid(element)
    }

    /**
     * Checks if the given entry is in this set.
     * May assume that the argument is a valid non-null entry.
     */
    abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean

    fun containsValid(element: E): Boolean {
        // A null element is reported as absent instead of being passed on, which is what lets
        // containsEntry assume a non-null argument.
        if (element == null) return false
        return containsEntry(element)
    }

    /**
     * Removes the given entry from this set.
     * May assume that the argument is a valid non-null entry.
     */
    abstract fun removeEntry(entry: Map.Entry<K, V>): Boolean

    fun removeValid(element: E): Boolean {
        // This uses the same guard as containsValid: a null entry removes nothing and returns
        // false.
        if (element == null) return false
        return removeEntry(element)
    }

    final override fun remove(element: E): Boolean {
        return removeValid(element)
    }
}
