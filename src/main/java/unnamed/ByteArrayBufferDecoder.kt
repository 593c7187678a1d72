/*
 * Turns a byte array into a ByteBuffer that shares it without copying, and ignores the options.
 */
package unnamed

import java.nio.ByteBuffer

/** Wraps [ByteArray]s in [ByteBuffer]s. */
class ByteArrayBufferDecoder : Transformer<ByteArray, ByteBuffer> {

    override fun transform(bytes: ByteArray, options: DecodeOptions):
        ByteBuffer = ByteBuffer.wrap(bytes)
}
