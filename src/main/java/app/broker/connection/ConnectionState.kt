/*
 * Lifecycle stages the WebSocket broker reports to its listener on every change.
 */
package app.broker.connection

enum class ConnectionState {
    NEW,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
