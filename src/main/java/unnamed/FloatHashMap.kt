/*
 * Sets up open-addressing storage for float elements. The constructor checks the requested
 * capacity, and allocate fixes the slot count, builds the metadata longs and the element array,
 * and has initMetadata recompute how many inserts remain before growth.
 */
package unnamed

/**
 * Open-addressing hash storage for [Float] elements. Sizes the metadata groups and the
 * element array for the requested initial capacity.
 */
public class FloatHashMap(capacity: Int) : FloatHashBase() {

    // Number of insertions left before the storage has to grow.
    private var threshold: Int = 0

    init {
        if (capacity < 0) {
            throwIllegalArgumentException("Capacity must be a positive value.")
        }
        allocate(unloadedCapacity(capacity))
    }

    private fun initMetadata(capacity: Int) {
        // Metadata length is rounded up to whole longs with one to spare. For capacity 7, (7 + 15)
        // and ~7 gives 16, and shifting right by 3 gives 2 longs.
        metadata = if (capacity == 0) {
            EmptyGroup
        } else {
            // One long of metadata per 8 slots, every slot marked empty.
            LongArray((capacity + 15 and 7.inv()) shr 3).also { it.fill(-0x7f7f7f7f7f7f7f80L) }
        }
        // Make sure the tail of our control bytes is set to 11111111
        val lastIndex = capacity shr 3
        // For capacity 7, lastIndex is 0 and the shift is 56, so only the top byte of the first
        // long is cleared and then set.
        metadata[lastIndex] = (metadata[lastIndex] and
                (0xFFL shl ((capacity and 0x7) shl 3)).inv()) or
                (0xFFL shl ((capacity and 0x7) shl 3))
        updateThreshold()
    }

    private fun updateThreshold() {
        threshold = loadedCapacity(capacity) - _size
    }

    private fun allocate(newCapacity: Int) {
        // Initialize capacity
        _capacity = if (newCapacity > 0) maxOf(7, normalizeCapacity(newCapacity)) else 0

        // Initialize metadata
        initMetadata(_capacity)

        // Initialize data
        elements = FloatArray(_capacity)
    }
}
