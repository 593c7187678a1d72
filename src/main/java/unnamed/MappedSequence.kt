/*
 * Lazily flattens a sequence: each source element is transformed, then expanded into an iterator
 * whose elements are yielded in order. Source elements whose iterators are empty are skipped.
 * Nothing is pulled from the source until `hasNext` or `next` is called.
 */
package unnamed

import java.util.NoSuchElementException

internal class MappedSequence<T, R, E>(private val sequence: Sequence<T>, private val transformer: (T) -> R, private val iterator: (R) -> Iterator<E>) : Sequence<E> {
    override fun iterator(): Iterator<E> {
        val source = sequence.iterator()
        return object : Iterator<E> {
            private var current: Iterator<E>? = null
            // 0 means not yet checked, 1 means `current` has an element ready, and 2 means every
            // source element is used up.
            private var state = 0
            private fun advance(): Boolean {
                if (current?.hasNext() == true) {
                    state = 1
                    return true
                }

                // Keeps pulling source elements until one yields a non-empty iterator. For
                // example, with sources mapping to [], [], [a], the first two are passed over and
                // `a` is returned next.
                while (source.hasNext()) {
                    val item = transformer(source.next())
                    val nextIterator = iterator(item)
                    if (nextIterator.hasNext()) {
                        this.current = nextIterator
                        this.state = 1
                        return true
                    }
                }

                state = 2
                current = null
                return false
            }

            override fun hasNext(): Boolean = when (state) {
                1 -> true
                2 -> false
                else -> advance()
            }

            override fun next(): E {
                if (state == 2) throw NoSuchElementException()
                if (state == 0 && !advance()) throw NoSuchElementException()

                // Resetting to 0 makes the next `hasNext` check `current` again before moving on
                // to the next source element.
                state = 0
                return current!!.next()
            }
        }
    }
}
