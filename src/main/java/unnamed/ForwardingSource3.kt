/*
 * Passes read, timeout and close straight to the wrapped delegate, so subclasses override only the
 * calls they intercept.
 */
package unnamed

/**
 * A source which forwards all its method calls to another source.
 */
abstract class ForwardingSource3(
  val delegate: Source,
) : Source {

  override fun read(
    sink: Buffer,
    byteCount: Long,
  ): Long = delegate.read(sink, byteCount)

  override fun timeout(): Timeout = delegate.timeout()

  override fun close() = delegate.close()

  override fun toString() = "${javaClass.simpleName}($delegate)"
}
