/*
 * Adapts LongArray to the generic primitive-array codec. Decoding appends each Long it reads into
 * a LongArrayBuffer, seeded from an existing array by toBuilder. Encoding writes elements by index
 * up to the given size.
 */
package unnamed

/**
 * Serializer for [LongArray] that reads and writes the array one element at a time.
 */
object LongArrayCodec :
    PrimitiveArrayCodec<Long, LongArray, LongArrayBuffer>(BuiltinCodecs.longCodec(LongCompanion)),
    ValueCodec<LongArray> {

    override fun LongArray.collectionSize(): Int = size

    override fun empty(): LongArray = LongArray(0)

    override fun readElement(
        decoder: ElementDecoder,
        index: Int,
        builder: LongArrayBuffer,
        checkIndex: Boolean,
    ) {
        // Each value is appended, so elements must arrive in index order to rebuild the array in
        // order.
        builder.add(decoder.readLong(descriptor, index))
    }

    override fun LongArray.toBuilder(): LongArrayBuffer = LongArrayBuffer(this)

    override fun writeContent(
        encoder: ElementEncoder,
        content: LongArray,
        size: Int,
    ) {
        // The loop is bounded by size, not content.size. For example, size 3 writes content[0] to
        // content[2], and a size larger than the array throws ArrayIndexOutOfBoundsException.
        for (index in 0 until size) {
            encoder.writeLong(descriptor, index, content[index])
        }
    }
}
