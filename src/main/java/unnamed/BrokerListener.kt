/*
 * What a broker transport (StompBroker, HceWebSocketBroker) tells its owner: each change of its
 * connection state, and an error such as a refused login.
 */
package unnamed

import app.broker.connection.ConnectionState
import io.hce.rtcengine.HceError

interface BrokerListener {
    fun onError(error: HceError)

    fun onStateChanged(state: ConnectionState)
}
