/*
 * Logger2 that ignores all exceptions, attributes and messages; flush does nothing.
 */
package unnamed

private object NoOpLogger2 : Logger2 {
    override fun logException(ex: Throwable) {}
    override fun logAttribute(key: String, value: Any) {}
    override fun logMessage(message: () -> String) {}
    override fun flush() {}
}
