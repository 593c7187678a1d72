/*
 * Gives direct access to a ByteArrayOutputStream's backing array, so written bytes can be read
 * without the copy toByteArray makes.
 */
package unnamed

import java.io.ByteArrayOutputStream

private class ExposedByteStream(
    size: Int,
) : ByteArrayOutputStream(size) {
    /**
     * The internal byte buffer of this stream, returned without copying.
     * It may hold more bytes than have been written.
     */
    val internalBuffer: ByteArray get() = buf
}
