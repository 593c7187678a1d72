/*
 * Creates the broker that matches a TransportType and passes it the same info, listener and
 * endpoint-config lookup in either case.
 */
package unnamed

import app.broker.connection.StompBroker
import app.broker.connection.TransportType
import app.broker.connection.HceWebSocketBroker
import io.hce.rtcengine.net.data.ResEndpointConfigs
import java.util.function.Function

internal object TransportFactory {

    fun createTransport(
        type: TransportType,
        info: BrokerInfo,
        listener: BrokerListener,
        getEndpointConfigs: Function<String, ResEndpointConfigs>,
    ): CallListener {
        // Because this when is used as an expression, it must cover every TransportType value.
        return when (type) {
            TransportType.STOMP -> {
                StompBroker(info, listener, getEndpointConfigs)
            }
            TransportType.WEB_SOCKET -> {
                HceWebSocketBroker(info, listener, getEndpointConfigs)
            }
        }
    }

}
