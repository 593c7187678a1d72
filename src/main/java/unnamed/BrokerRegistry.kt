/*
 * Keeps named broker transports in one map, creating, using and releasing them by name. Every
 * method locks the object's monitor, so calls from any thread see a consistent map, and calls
 * naming an unknown broker do nothing or report false.
 */
package unnamed

import app.broker.connection.ConnectionState
import app.broker.connection.TransportType
import io.hce.rtcengine.net.data.ResEndpointConfigs
import java.util.HashMap
import java.util.function.Function

object BrokerRegistry {
    /**
     * Shared by all methods; access only inside synchronized(this).
     */
    private val brokers = HashMap<String, CallListener>()

    fun disconnectAll() {
        synchronized(this) {
            // Each broker is released before the map is emptied, so none is dropped without
            // release.
            for (brokerEngine in brokers.values) {
                brokerEngine.release()
            }
            brokers.clear()
        }
    }

    fun removeBroker(name: String) {
        synchronized(this) {
            val brokerEngine = brokers[name]
            // Release happens before removal; an unknown name is a no-op.
            brokerEngine?.release()
            brokers.remove(name)
        }
    }

    fun createBroker(name: String, type: TransportType, info: BrokerInfo, listener: BrokerListener, getEndpointConfigs: Function<String, ResEndpointConfigs>) {
        synchronized(this) {
            // A duplicate name keeps the existing broker and ignores the new arguments.
            if (!brokers.containsKey(name)) {
                val brokerEngine = TransportFactory.createTransport(type, info, listener, getEndpointConfigs)
                brokerEngine.close()
                brokers[name] = brokerEngine
            }
        }
    }

    fun subscribeChannel(name: String, channel: String) {
        synchronized(this) {
            // The safe call skips names that were never created or already removed.
            brokers[name]?.showMessage(channel)
        }
    }

    fun publishMessage(name: String, channel: String, message: String) {
        synchronized(this) {
            brokers[name]?.setCredentials(channel, message)
        }
    }

    fun subscribeWithListener(name: String, channel: String, senderId: String, listener: Sink2) {
        synchronized(this) {
            brokers[name]?.sendRequest(channel, senderId, listener)
        }
    }

    fun setEnabled(name: String, enabled: Boolean) {
        synchronized(this) {
            brokers[name]?.setMuted(enabled)
        }
    }

    fun isConnected(name: String): Boolean {
        synchronized(this) {
            // An unknown name yields false, because null never equals CONNECTED.
            return brokers[name]?.getState() == ConnectionState.CONNECTED
        }
    }
}
