package unnamed

class ByteBuffer2 (initialSize: Int) : BaseBuffer<ByteArray>(initialSize) {
  private val buffer = ByteArray(initialSize)

  fun put(b: Byte) {
    val nextPos = position()
    ensureCapacity(nextPos + 1)
    buffer[nextPos] = b
  }

  protected override fun ByteArray.lengthOf(): Int = size

  fun toByteArray(): ByteArray {
    return copyTo(buffer, ByteArray(length()))
  }
}
