/*
 * Keeps one ThreadEventLoop per thread: current creates and stores one through
 * ThreadDispatcherFactory on first read, currentOrNull never creates, and reset clears it.
 */
package unnamed

object EventLoopHolder {

    private val eventLoopLocal: ThreadLocal<ThreadEventLoop?> = ThreadLocalFactory.create(Label3("ThreadLocalEventLoop"))

    fun currentOrNull(): ThreadEventLoop? = eventLoopLocal.get()

    val current: ThreadEventLoop
        get() = eventLoopLocal.get() ?: ThreadDispatcherFactory.createDispatcher().also {
            set(
                it
            )
        }

    fun reset() = eventLoopLocal.set(null)

    fun set(eventLoop: ThreadEventLoop) = eventLoopLocal.set(eventLoop)
}
