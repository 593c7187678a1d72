/*
 * Enumerates the two broker transports, STOMP and plain WebSocket.
 */
package app.broker.connection

enum class TransportType {
    STOMP,
    WEB_SOCKET
}
