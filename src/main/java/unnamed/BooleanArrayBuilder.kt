/*
 * Collects Booleans in a growable buffer seeded with an existing array, then returns a copy
 * trimmed to the filled length.
 */
package unnamed

import kotlin.math.max

class BooleanArrayBuilder(bufferWithData: BooleanArray): IntBufferBase() {
    private var buffer = bufferWithData
    /**
     * The count starts at the seed's length, so appended values go after the given data.
     */
    private var size = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity)
            // Growth at least doubles the length, so a 10-slot buffer asked for 11 becomes 20.
            buffer = buffer.copyOf(max(capacity, buffer.size * 2))
    }

    override fun size(): Int = size

    fun append(element: Boolean) {
        ensureCapacity()
        buffer[size++] = element
    }

    override fun build(): BooleanArray {
        val size = size()
        val array = buffer
        return array.copyOf(size)
    }
}
