package unnamed

/**
 * Interface for receiving log messages.
 */
interface LogSink {

    /**
     * Log level of this sink.
     */
    val level: Int

    /**
     * Handles a single log message.
     *
     * @param tag The log tag.
     * @param priority The log priority.
     * @param message The log message.
     * @param throwable Optional associated throwable.
     */
    fun log(tag: String, priority: Int, message: String?, throwable: Throwable?)
}
