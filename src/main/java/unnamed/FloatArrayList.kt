/*
 * Growable float list over a FloatArray. data holds the values plus spare capacity, and lastIndex
 * counts the filled prefix, so only data[0 until lastIndex] are elements. Construction adopts the
 * given array as already filled. add then appends after that prefix, and toArray copies just the
 * prefix out, leaving the spare slots behind.
 */
package unnamed

/**
 * An automatically resizing list backed by a [FloatArray].
 *
 * When the backing array is too small it grows to at least twice its size,
 * so appending runs in amortized constant time.
 *
 * @param bufferWithData initial backing array; all of its elements count as already added.
 * @property data underlying backing array.
 * @property lastIndex number of elements currently in the list.
 */
internal class FloatArrayList(
    bufferWithData: FloatArray,
) : IntBufferBase<FloatArray>() {
    private var data: FloatArray = bufferWithData
    private var lastIndex = bufferWithData.size

    init {
        // A 3-element input becomes a 10-slot array with lastIndex still 3, while an input of 10
        // or more elements is kept unchanged.
        ensureCapacity(DEFAULT_CAPACITY)
    }

    /**
     * Ensures that the list storage is at least the specified [capacity].
     *
     * @param capacity The desired minimum capacity
     */
    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            // Doubling wins unless the request is larger: with size 10 and capacity 11 the array
            // grows to 20, and with size 4 and capacity 50 it grows to 50.
            data = data.copyOf(capacity.coerceAtLeast(data.size * 2))
        }
    }

    /**
     * Returns the number of elements in this list.
     *
     * @return The number of elements in this list
     */
    override fun size(): Int = lastIndex

    /**
     * Adds [element] to the end of this [FloatArrayList].
     *
     * @param element Element to add
     */
    fun add(element: Float) {
        ensureCapacity()
        data[lastIndex++] = element
    }

    /**
     * Returns a copy of the entries in this list as a primitive [FloatArray].
     *
     * @return A copy of the entries in this list as a primitive [FloatArray]
     */
    override fun toArray(): FloatArray = data.copyOf(size())

    private companion object {
        /**
         * The minimum capacity of the backing [FloatArray] ensured on construction.
         */
        private const val DEFAULT_CAPACITY = 10
    }
}
