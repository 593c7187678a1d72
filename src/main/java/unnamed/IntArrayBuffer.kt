/*
 * Growable buffer of UInt values whose logical size is kept apart from the capacity of the backing
 * array; the array passed in counts as the initial contents.
 */
package unnamed

/** A buffer that can contain at least 10 elements but grows dynamically. */
public class IntArrayBuffer(
    bufferWithData: UIntArray
) : IntBufferBase<UIntArray>() {
    private var data = bufferWithData
    private var size = data.size

    /**
     * Grows to at least 10 slots when the initial array is smaller.
     */
    init { ensureCapacity(10) }

    /**
     * Trims the copy to the logical size, so spare capacity never leaks out.
     */
    public override fun getArray(): UIntArray = data.copyOf(size)

    public override fun getSize(): Int = size

    public fun append(element: UInt) {
        ensureCapacity()
        data[size++] = element
    }

    override fun ensureCapacity(newCapacity: Int) {
        if (data.size < newCapacity) {
            // Grows to the larger of the requested and doubled sizes; for example, capacity 10
            // with 11 requested becomes 20.
            data = data
                .copyOf(newCapacity.coerceAtLeast(data.size * 2))
        }
    }
}
