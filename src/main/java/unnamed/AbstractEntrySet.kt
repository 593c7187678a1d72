/*
 * Routes an entry set's contains and remove through null-rejecting wrappers, leaving subclasses to
 * implement the actual entry lookup and removal.
 */
package unnamed

abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : BaseMutableSet<E>() {

    /**
     * Final, so subclasses cannot override this and skip the null check in containsEntry.
     */
    final override fun contains(element: E): Boolean = containsEntry(element)

    fun containsEntry(element: E): Boolean {
        // Guards against a null entry despite the non-null type
        if ((element as Any?) == null) return false
        return containsEntryImpl(element)
    }

    /**
     * Reached from contains only after the null check.
     */
    abstract fun containsEntryImpl(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E): Boolean =
        removeEntry(element)

    fun removeEntry(element: E): Boolean {
        // Guards against a null entry despite the non-null type
        if ((element as Any?) == null) return false
        return removeEntryImpl(element)
    }

    /**
     * Reached from remove only after the null check.
     */
    abstract fun removeEntryImpl(element: Map.Entry<K, V>): Boolean
}
