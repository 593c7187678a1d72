/*
 * Watchdog timeout that enforces a deadline by closing the socket, so blocked reads or writes
 * fail.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * This sabotages the socket read/write if the timeout is reached.
 */
internal class SocketCloseTimeout constructor(
    private val socket: Socket
) : WatchdogTimeout() {
    /**
     * Wraps any underlying IOException as the cause of a SocketTimeoutException, so callers see a
     * timeout.
     */
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            ClientLog.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only socket-related assertion errors are logged like ordinary close failures; any
            // other AssertionError is rethrown.
            if (isSocketAssertion(e)) {
                ClientLog.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
