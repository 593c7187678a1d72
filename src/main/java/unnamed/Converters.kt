/*
 * Turns a ByteSink or Writable into the other stream type. The receiver is returned as it is when
 * it already implements that type, and wrapped otherwise.
 */
package unnamed

public fun ByteSink.asReadableAdapter(): ReadableAdapter {
    return when (this) {
        is ReadableAdapter -> this
        else -> ByteSinkAdapter(this.asOutputStream().asSink())
    }
}

public fun Writable.asBufferedReadableByteChannel(): BufferedReadableByteChannel {
    return when (this) {
        is BufferedReadableByteChannel -> this
        else -> WritableChannelAdapter(this.asInputStream().asSource())
    }
}
