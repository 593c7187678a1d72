/*
 * Wraps a DataSink, by default DataSink.defaultSink(), and on each writeChunk updates the ByteSink
 * hash with exactly the given offset and length range.
 */
package unnamed

/**
 * Passes every written chunk to [hash].
 */
class HashingForwardingSink(
    private val hash: ByteSink,
    sink: DataSink = DataSink.defaultSink(),
) : ForwardingSink(sink) {

    override fun writeChunk(data: ByteArray, offset: Int, length: Int) {
        hash.update(data, offset, length)
    }
}
