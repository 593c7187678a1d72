/*
 * Iterates a one-item list: next and previous check bounds, step index by one, and always return
 * the same stored element.
 */
package unnamed

class SingleElementListIterator<E> (
    private val element: E,
    index: Int,
) : ListIteratorBase<E>(index, 1) {

    override fun next(): E {
        checkHasNext()
        index = index + 1
        return element
    }

    override fun previous(): E {
        checkHasPrevious()
        index = index - 1
        return element
    }

}
