/*
 * List view whose subList returns a window over the source instead of a copy, reading elements
 * through an index offset.
 */
package unnamed

interface ListView2<E> : List<E>, CollectionView<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ListView2<E> = SubListImpl(this, fromIndex, toIndex)

    private class SubListImpl<E>(
        private val source: ListView2<E>,
        private val fromIndex: Int,
        toIndex: Int
    ) : AbstractList<E>(), ListView2<E> {
        override val size: Int = toIndex - fromIndex

        init {
            checkRangeBounds(fromIndex, toIndex, source.size)
        }

        override fun get(index: Int): E {
            checkElementIndex(index, size)
            return source[fromIndex + index]
        }

        // Nested sublists point back at the original source with added offsets, so reads stay one
        // level deep; for example, subList(2, 8) followed by subList(1, 3) reads source indices 3
        // and 4.
        override fun subList(fromIndex: Int, toIndex: Int): ListView2<E> {
            checkRangeBounds(fromIndex, toIndex, size)
            return SubListImpl(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
