/*
 * Two-state connection flag; resolve gives Online only for a non-null status whose isWaiting is
 * true.
 */
package unnamed

sealed class ConnectionState {
    object Offline : ConnectionState()
    object Online : ConnectionState()

    companion object {
        fun resolve(status: Message2?): ConnectionState {
            return if (status != null && status.isWaiting()) Online else Offline
        }
    }
}
