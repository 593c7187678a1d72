/*
 * Collects unsigned bytes in a growable buffer seeded with a starting array; build returns a copy
 * trimmed to the bytes written.
 */
package unnamed

class ByteArrayBuilder(bufferWithData: UByteArray) : IntBufferBase() {
    private var buffer: UByteArray = bufferWithData

    override var size: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    override fun build(): Any {
        return toByteArray()
    }

    override fun ensureCapacity(i: Int) {
        val size = buffer.size
        if (size < i) {
            // Grows to the larger of the request and double the current length, e.g. length 10
            // asked for 11 becomes 20.
            buffer = buffer.copyOf(maxOf(i, size * 2))
        }
    }

    fun writeByte(b: UByte) {
        ensureCapacity()
        buffer[size++] = b
    }

    fun toByteArray(): UByteArray {
        return buffer.copyOf(size)
    }
}
