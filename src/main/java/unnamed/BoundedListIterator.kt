/*
 * Serves as the base for read-only list iterators whose position is a cursor from 0 to size.
 * Subclasses supply next and previous and can call requireNext or requirePrevious first, which
 * throw NoSuchElementException at either end. Add, remove and set always throw
 * UnsupportedOperationException.
 */
package unnamed

abstract class BoundedListIterator<E>(
    var cursor: Int,
    var size: Int
) : MutableListIterator<E> {

    override fun add(element: E) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    fun requireNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    fun requirePrevious() {
        if (!hasPrevious()) throw NoSuchElementException()
    }

    override fun hasNext(): Boolean {
        return cursor < size
    }

    override fun hasPrevious(): Boolean {
        return cursor > 0
    }

    override fun nextIndex(): Int {
        return cursor
    }

    /**
     * Gives -1 when the cursor is 0, meaning there is no element before the first one.
     */
    override fun previousIndex(): Int {
        return cursor - 1
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun set(element: E) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
