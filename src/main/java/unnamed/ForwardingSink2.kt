/*
 * A base sink that forwards write, flush, close and timeout straight to a delegate, so subclasses
 * override only what they change.
 */
package unnamed

import java.io.IOException

abstract class ForwardingSink2(private val delegate: BufferSink) : BufferSink {
	@Throws(IOException::class)
	override fun write(source: Buffer4, byteCount: Long) {
		delegate.write(source, byteCount)
	}

	override fun timeout(): Timeout2 = delegate.timeout()

	@Throws(IOException::class)
	override fun close() {
		delegate.close()
	}

	@Throws(IOException::class)
	override fun flush() {
		delegate.flush()
	}

	/**
	 * Shows the runtime subclass name.
	 */
	override fun toString() = "${javaClass.simpleName}($delegate)"
}
