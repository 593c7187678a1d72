/*
 * Last-in-first-out stack over an ArrayList, with the list's end as the top.
 */
package unnamed

class ArrayStack<T> {
    private val items = ArrayList<T>()
    fun clear() = items.clear()

    fun size() = items.size
    fun isEmpty() = items.isEmpty()
    fun isNotEmpty() = !isEmpty()
    /**
     * peek and pop throw on an empty stack, so check isEmpty first.
     */
    fun peek() = items[size() - 1]
    operator fun get(i: Int) = items[i]
    fun pop() = items.removeAt(size() - 1)
    fun push(o: T) = items.add(o)

    /**
     * Copies bottom to top into an array of Any? that is only cast to Array<T>.
     */
    @Suppress("UNCHECKED_CAST")
    fun toArray(): Array<T> = Array<Any?>(items.size) { i ->
        items[i]
    } as Array<T>
}
