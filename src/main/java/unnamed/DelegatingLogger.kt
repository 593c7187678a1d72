/*
 * Forwards every Logger2 call unchanged to a LogBackend, adding no filtering, buffering or
 * flushing logic of its own.
 */
package unnamed

private class DelegatingLogger(
    private val delegate: LogBackend,
) : Logger2 {
    override fun logException(ex: Throwable) {
        delegate.logException(ex)
    }

    override fun setTag(key: String, value: Any) {
        delegate.setTag(key, value)
    }

    override fun logLazy(message: () -> String) {
        delegate.logLazy(message)
    }

    override fun flush() {
        delegate.flush()
    }
}
