/*
 * Lazily yields at most the first count elements of a wrapped sequence. Each iterator counts down
 * the elements still allowed and stops at zero or when the source runs out. take and drop rewrap
 * the same source rather than stacking iterators.
 */
package unnamed

internal class TakeSequence<T>(
    sequence: Sequence<T>,
    count: Int
) : Sequence<T>, SizedSequence<T> {

    private val sequence: Sequence<T>
    private val count: Int

    init {
        // A count of zero is allowed and yields nothing, because hasNext needs left above zero; a
        // negative count throws IllegalArgumentException.
        require(count >= 0) { "count must be non-negative, but was $count." }
        this.sequence = sequence
        this.count = count
    }

    override fun take(n: Int): Sequence<T> {
        // A limit at or above count changes nothing. For example, with count 5, take(7) returns
        // this, while take(3) wraps the same source with 3.
        return if (n >= count) this else TakeSequence(sequence, n)
    }

    override fun drop(n: Int): Sequence<T> {
        // With count 5, drop(5) or more is empty, while drop(2) passes 2 and 5 to SliceSequence
        // over the same source.
        return if (n >= count) DefaultImpl.empty() else SliceSequence(sequence, n, count)
    }

    override fun iterator(): Iterator<T> {
        class TakeIterator : Iterator<T> {
            private var left: Int
            private val iterator: Iterator<T>

            init {
                // Every iterator gets its own countdown and source iterator, so separate passes do
                // not share progress.
                left = count
                iterator = sequence.iterator()
            }

            override fun hasNext(): Boolean {
                return left > 0 && iterator.hasNext()
            }

            override fun next(): T {
                while (true) {
                    // Once count elements have been returned, next throws even if the source still
                    // has more.
                    if (left == 0) {
                        throw NoSuchElementException()
                    }
                    while (true) {
                        left--
                        return iterator.next()
                    }
                }
            }
        }

        return TakeIterator()
    }
}
