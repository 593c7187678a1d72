/*
 * Accepts byte ranges, by default from offset to the array end, and exposes its buffer and
 * position.
 */
package unnamed

public interface ByteSink {
    public val buffer: ByteArray

    public fun update(bytes: ByteArray, offset: Int = 0, length: Int = bytes.size - offset)

    public val position: Int
}
