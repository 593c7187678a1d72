/*
 * Copies stream bytes in buffered chunks and reads a whole stream into a byte array; neither
 * function closes its streams.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

public fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    // Loops until read returns a negative count at the end of the stream.
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

public fun InputStream.readBytes(): ByteArray {
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
    copyTo(buffer)
    return buffer.toByteArray()
}
