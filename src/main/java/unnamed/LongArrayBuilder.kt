/*
 * Appends ULong values into a growing buffer and returns a copy trimmed to the used length on
 * build. The size starts at the given buffer's length, so any initial contents count as already
 * appended.
 */
package unnamed

class LongArrayBuilder(
    bufferWithData: ULongArray,
) : PrimitiveBuilder() {

    private var data = bufferWithData
    private var size = data.size

    init {
        ensureCapacity(10)
    }

    /**
     * Grows to the larger of toAdd and twice the current length; for example an empty buffer given
     * 10 becomes 10 slots, and a 10-slot buffer asked for 12 becomes 20.
     */
    override fun ensureCapacity(toAdd: Int) {
        if (data.size < toAdd) {
            data = data.copyOf(toAdd.coerceAtLeast(data.size * 2))
        }
    }

    override fun getSize(): Int {
        return size
    }

    fun append(value: ULong) {
        ensureCapacity()
        data[size++] = value
    }

    fun copyData(): ULongArray {
        return data.copyOf(size)
    }

    override fun build(): Any {
        return copyData()
    }
}
