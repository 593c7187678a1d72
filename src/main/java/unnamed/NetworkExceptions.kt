/*
 * Classifies a throwable as network-related only when it is itself an unknown host, socket
 * timeout, connect or SSL exception; its cause is never inspected.
 */
package unnamed

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

internal val Throwable.isNetworkException: Boolean
    get() =
        this is UnknownHostException ||
            this is SocketTimeoutException ||
            this is ConnectException ||
            this is SSLException

internal val Throwable.isNotNetworkException: Boolean
    get() = !isNetworkException
