/*
 * Pass-through codec: both directions return the same array instance, not a copy.
 */
package unnamed

/**
 * Codec that returns the data unchanged in both directions.
 */
object IdentityByteTransformer : BytesCodec<ByteArray> {
    override fun decryptData(data: ByteArray): ByteArray {
        return data
    }

    override fun encryptData(data: ByteArray): ByteArray {
        return data
    }
}
