/*
 * Walks a tree depth-first, returning each element before its children by switching to its child
 * iterator right after returning it.
 */
package unnamed

class FlatteningIterator<T>(
    rootIterator: Iterator<T>,
    private val childrenSelector: (T) -> Iterator<T>?,
) : Iterator<T> {
    private var iterator: Iterator<T> = rootIterator
    private val stack = mutableListOf<Iterator<T>>()

    private fun pushChildren(element: T) {
        val children = childrenSelector(element)
        if (children != null && children.hasNext()) {
            stack.add(iterator)
            iterator = children
        } else {
            // With no children, exhausted iterators are popped until one has elements left, so
            // hasNext stays true while any level still has work.
            while (!iterator.hasNext() && stack.isNotEmpty()) {
                iterator = stack.last()
                stack.removeAt(stack.lastIndex)
            }
        }
    }

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): T {
        return iterator.next().also { next -> pushChildren(next) }
    }
}
