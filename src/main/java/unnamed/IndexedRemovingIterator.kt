/*
 * Iterates by index over a collection that subclasses reach only through getItem and removeAt. It
 * tracks the size itself, so removing an element neither skips nor repeats the next one.
 */
package unnamed

/**
 * This class helps when implementing an [Iterator] with [remove] function support.
 *
 * @param size the size of the collection
 *
 * Subclasses should implement the [getItem] and [removeAt] functions.
 */
internal abstract class IndexedRemovingIterator<out T>(
    private var size: Int
) : Iterator<T>, MutableIterator<T> {
    private var index: Int = 0
    /**
     * Set by next and cleared by remove, so two removes need a next between them.
     */
    private var canRemove: Boolean = false

    /**
     * Returns `true` if the iterator has more elements.
     */
    override operator fun hasNext(): Boolean = index < size

    /**
     * Returns the next element in the collection.
     */
    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        val result = getItem(index)
        index++
        canRemove = true
        return result
    }

    override fun remove() {
        if (!canRemove) wf3.b("Call next() before removing an element.")
        // Steps back to the element next just returned; e.g. after next returns item 0, index is
        // 1, so remove deletes item 0 and the old item 1, now at index 0, comes next.
        index--
        removeAt(index)
        // Keeps hasNext in step with the smaller collection.
        size--
        canRemove = false
    }

    /**
     * Returns the element at the specified [index].
     */
    protected abstract fun getItem(index: Int): T

    /**
     * Removes the element at the specified [index] from the collection.
     */
    protected abstract fun removeAt(index: Int)
}
