/*
 * Returns a new BlackholeSink, or wraps a Sink or a Source in a new buffered adapter, on each
 * call.
 */
package unnamed

internal object SourceAdapters {
  public fun blackhole(): Sink {
    return BlackholeSink()
  }
  public fun Sink.buffer(): BufferedSink = RealBufferedSink(this)
  public fun Source.buffer(): BufferedSource = RealBufferedSource(this)
}
