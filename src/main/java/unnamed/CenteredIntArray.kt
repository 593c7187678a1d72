/*
 * Maps signed indexes onto a plain IntArray. For example, with size 5 the middle index is 2, so
 * index -2 reads slot 0 and index 2 reads slot 4. Indexes outside that range throw just as the
 * array itself would.
 */
package unnamed

/**
 * Indexes are offset by half the size, so negative indexes address the lower half.
 */
@JvmInline
private value class CenteredIntArray(private val data: IntArray) {
    operator fun get(index: Int): Int = data[index + middleIndex]

    operator fun set(index: Int, value: Int) {
        data[index + middleIndex] = value
    }

    /**
     * Recomputed from data.size on every access, because a value class cannot hold a second
     * backing field.
     */
    private val middleIndex: Int
        get() = data.size / 2
}
