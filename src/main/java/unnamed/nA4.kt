/*
 * Watches a socket for a timeout and reports it as a SocketTimeoutException that carries any given
 * cause. On a timeout it closes the socket and logs any close failure instead of letting it
 * propagate.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class nA4(private val socket: Socket) : TimeoutWatchdog() {
    public override fun newTimeoutException(e: IOException?): IOException {
        // The message is always "timeout", and the cause is attached only when e is non-null.
        return SocketTimeoutException("timeout").apply{
            if(e!=null)
                this.initCause(e)

        }
    }

    public override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            xv4.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // AssertionErrors that SocketErrors.isCloseFailure does not recognise are rethrown.
            // Recognised ones are logged like ordinary exceptions.
            if (!SocketErrors.isCloseFailure(e)) {
                throw e
            }
            xv4.logger()
                .log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }
}
