/*
 * Defines what a call connection exposes: showing messages, sending key-value requests through a
 * sink, muting, reading connection state, setting credentials, and releasing or closing.
 */
package unnamed

import app.broker.connection.ConnectionState

public interface CallListener {
    public abstract fun showMessage(message: String): Unit
    public abstract fun sendRequest(key: String, value: String, sink: Sink2): Unit
    public abstract fun setMuted(muted: Boolean): Unit
    public abstract fun getState(): ConnectionState
    public abstract fun release(): Unit
    public abstract fun setCredentials(username: String, password: String): Unit
    public abstract fun close(): Unit
}
