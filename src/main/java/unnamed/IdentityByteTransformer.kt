/*
 * Pass-through codec: both directions return the same array instance, not a copy.
 */
package unnamed

/**
 * Codec that returns the data unchanged in both directions.
 */
object IdentityByteTransformer : BytesCodec<ByteArray> {
    override fun convertForward(data: ByteArray): ByteArray {
        return data
    }

    override fun convertBackward(data: ByteArray): ByteArray {
        return data
    }
}
