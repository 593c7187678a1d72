/*
 * Wraps an IntArray and presents it as UInt values by reusing the same 32 bits. The iterator reads
 * the same backing array, so writes made through set are visible to an iterator that is still
 * running.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * An array of unsigned [Int] numbers.
 */
@JvmInline
public value class UIntArray
@PublishedApi
internal constructor(
    @PublishedApi
    internal val storage: IntArray,
) : Collection<UInt> {
    public constructor(size: Int) : this(IntArray(size))

    // Bits are kept as they are: a stored -1 reads back as 4294967295u, and setting that value
    // stores -1 again.
    public operator fun get(index: Int): UInt = storage[index].toUInt()

    public operator fun set(index: Int, value: UInt) {
        storage[index] = value.toInt()
    }

    /**
     * Returns the number of elements in the array.
     */
    public override val size: Int get() = storage.size

    public override fun isEmpty(): Boolean = storage.isEmpty()

    public override operator fun contains(element: UInt): Boolean = storage.contains(element.toInt())

    public override fun containsAll(elements: Collection<UInt>): Boolean =
        (elements as Collection<*>).all { it is UInt && storage.contains(it.toInt()) }

    public override fun iterator(): Iterator<UInt> = UIntArrayIterator(storage)

    private class UIntArrayIterator(
        private val array: IntArray,
    ) : Iterator<UInt> {
        private var index = 0

        override fun hasNext() = index < array.size

        override fun next(): UInt {
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return array[index++].toUInt()
        }
    }
}
