/*
 * Keeps one authenticated WebSocket link to a message broker and passes incoming text frames to
 * registered sinks. close() opens a socket, and onOpen then sends an auth frame built from
 * brokerInfo and starts a 25-second heartbeat. An "ok" auth reply moves state to CONNECTED, which
 * is the only state in which setCredentials sends. A failure tears down the socket, heartbeat and
 * token refresh; with autoReconnect on, a new socket opens a second later, after reloading
 * credentials first if the last auth was rejected.
 */
package app.broker.connection

import app.rtc.engine.ErrorCode2
import app.rtc.engine.HceEngineException
import app.rtc.engine.HceThreads
import app.rtc.engine.util.ByteString2
import io.hce.rtcengine.HceError
import io.hce.rtcengine.broker.data.ReqAuth
import io.hce.rtcengine.broker.data.ReqHeartbeat
import io.hce.rtcengine.net.data.ResEndpointConfigs
import unnamed.BrokerInfo
import unnamed.BrokerListener
import unnamed.CallListener
import okhttp3.OkHttpClient
import unnamed.HttpResponse
import unnamed.JsonCodec
import com.google.gson.JsonObject
import com.google.gson.Gson
import unnamed.Logger2
import okhttp3.Request
import unnamed.Sink2
import unnamed.TaskTimer
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.HashMap
import java.util.TimerTask
import java.util.concurrent.ScheduledFuture
import java.util.function.Function

internal class HceWebSocketBroker(
    brokerInfo: BrokerInfo,
    private val brokerListener: BrokerListener,
    private val getEndpointConfigs: Function<String, ResEndpointConfigs>
) : CallListener {
    /**
     * Set only through setMuted; it decides whether failures schedule a reopen and whether auth
     * rejections are retried instead of reported.
     */
    private var autoReconnect = false
    /**
     * Set when an auth reply is rejected while autoReconnect is on, so the next onFailure reloads
     * credentials before reopening.
     */
    private var authRetryPending = false
    private var state = ConnectionState.NEW
    private val webSocketFactory = OkHttpClient()
    private var heartbeatTask: TimerTask? = null
    private val request = Request.Builder().url(brokerInfo.uri).build()
    private var brokerInfo: BrokerInfo = brokerInfo
    /**
     * Keyed by channel, so registering the same channel again replaces its sink; every text frame
     * not rejected as failed auth goes to all sinks, whatever their channel.
     */
    private val messageListeners: HashMap<String, Sink2> = HashMap()
    /**
     * Last channel given to sendRequest; the heartbeat passes it on, though setCredentials does
     * not read its channel argument.
     */
    private var currentChannel = ""
    private var reconnectFuture: ScheduledFuture<*>? = null
    private var tokenRefreshFuture: ScheduledFuture<*>? = null

    private val socketListener = object : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Logger2.info("onClosed code : $code  reason : $reason")
            updateState(ConnectionState.DISCONNECTED)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString2) {
            super.onMessage(webSocket, bytes)
            Logger2.verbose("onMessage bytes : $bytes")
        }

        override fun onOpen(webSocket: WebSocket, response: HttpResponse) {
            super.onOpen(webSocket, response)
            HceThreads.runOnRtcThread {
                Logger2.info("onOpen text : $response")
                sendAuth(webSocket)
                // A new TimerTask is built on each open because a cancelled TimerTask cannot be
                // scheduled again; it fires at once and then every 25,000 ms.
                cancelHeartbeat()
                heartbeatTask = createHeartbeatTask()
                heartbeatTask?.let {
                    TaskTimer.schedule(it, 0L, 25000L)
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            Logger2.verbose("onMessage text : $text")
            HceThreads.runOnRtcThread {
                val obj = Gson().fromJson(text, JsonObject::class.java)
                // Only frames with an auth key are checked: status must be the string ok,
                // otherwise the frame counts as a rejection and is not forwarded, while an
                // accepted auth frame still falls through to the sinks.
                if (obj.has("auth")) {
                    var authCheck = false
                    if (obj.has("status")) {
                        val status = obj.get("status")
                        if (status.asString == "ok") {
                            updateState(ConnectionState.CONNECTED)
                            authCheck = true
                        }
                    }

                    if (!authCheck) {
                        Logger2.info("onMessage Auth error : $text")
                        // With reconnect on, the error is held back and handled by the retry path
                        // in onFailure.
                        if (autoReconnect) {
                            authRetryPending = true
                        } else {
                            brokerListener.onError(
                                HceError(
                                    HceError.Code.WEBSOCKET_AUTH_ERROR,
                                    "WebSocket auth failure"
                                )
                            )
                        }
                        return@runOnRtcThread
                    }
                }

                messageListeners.values.forEach { sink ->
                    sink.write(text)
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: HttpResponse?) {
            super.onFailure(webSocket, t, response)
            Logger2.info("onFailure $response")
            HceThreads.runOnRtcThread {
                updateState(ConnectionState.DISCONNECTED)
                // A failed reload reports the auth error, closes the socket and stops both timers,
                // and returns without scheduling a reconnect.
                if (authRetryPending) {
                    try {
                        applyMsbConfig()
                        authRetryPending = false
                    } catch (e: HceEngineException) {
                        Logger2.error("${e.message} code: ${ErrorCode2.WEBSOCKET_AUTH_ERROR.code}")
                        brokerListener.onError(
                            HceError(
                                HceError.Code.WEBSOCKET_AUTH_ERROR,
                                e.message.toString(),
                                e
                            )
                        )
                        webSocket.close(1000, null)
                        cancelHeartbeat()
                        cancelTokenRefresh()
                        return@runOnRtcThread
                    }
                }

                // a reconnect is already pending
                if (reconnectFuture?.isDone == false) {
                    return@runOnRtcThread
                }

                // 1000 is the WebSocket normal-closure code; both timers stop here, and a later
                // close() restarts the token refresh itself.
                webSocket.close(1000, null)
                cancelHeartbeat()
                cancelTokenRefresh()
                if (autoReconnect) {
                    // close() opens the next socket after 1000 ms, and the stored future lets
                    // later failures see that a reopen is already in flight.
                    reconnectFuture = HceThreads.schedule({ close() }, 1000L)
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            Logger2.info("onClosing code : $code  reason : $reason")
            updateState(ConnectionState.DISCONNECTING)
        }
    }
    /**
     * Assigned only by close(), so calling release() before the first close() reads it
     * uninitialized and throws.
     */
    private lateinit var webSocket: WebSocket

    override fun getState(): ConnectionState = state

    override fun release() {
        HceThreads.runOnRtcThread {
            // cancel(true) may interrupt a reopen that is already running, and clearing the
            // listeners stops any further frame delivery.
            reconnectFuture?.cancel(true)
            webSocket.close(1000, null)
            cancelHeartbeat()
            cancelTokenRefresh()
            messageListeners.clear()
        }
    }

    /**
     * Opens a fresh socket with the same request, reports CONNECTING and restarts the token
     * refresh timer; authentication follows in onOpen.
     */
    override fun close() {
        webSocket = webSocketFactory.newWebSocket(request, socketListener)
        updateState(ConnectionState.CONNECTING)
        scheduleTokenRefresh()
    }

    override fun setMuted(muted: Boolean) {
        autoReconnect = muted
    }

    fun isAutoReconnect(): Boolean = autoReconnect

    override fun setCredentials(channel: String, msg: String) {
        HceThreads.runOnRtcThread {
            // Frames are dropped silently unless auth has succeeded, including heartbeats that
            // fire before the auth reply arrives.
            if (state == ConnectionState.CONNECTED) {
                webSocket.send(msg)
                Logger2.verbose("sendMessage : $msg")
            }
        }
    }

    override fun sendRequest(channel: String, senderId: String, messageListener: Sink2) {
        currentChannel = channel
        messageListeners[channel] = messageListener

    }

    override fun showMessage(channel: String) {
        messageListeners.remove(channel)
    }

    private fun updateState(newState: ConnectionState) {
        state = newState
        brokerListener.onStateChanged(state)
    }

    private fun applyMsbConfig() {
        // Any HceEngineException from the supplier leaves brokerInfo unchanged; new credentials
        // are only sent at the next onOpen, not on the current socket.
        val endpointConfig = getEndpointConfigs.apply("msb")
        val msb = endpointConfig.msb
        brokerInfo = brokerInfo.copy(
            login = msb.username,
            passcode = msb.password,
            version = msb.authVersion,
            createdAt = msb.createdAt,
            expiredAt = msb.expiredAt
        )
        scheduleTokenRefresh()
    }

    private fun createHeartbeatTask(): TimerTask = object : TimerTask() {
        override fun run() {
            this@HceWebSocketBroker.setCredentials(
                this@HceWebSocketBroker.currentChannel,
                JsonCodec.toJson(ReqHeartbeat())
            )
        }
    }

    private fun cancelHeartbeat() {
        heartbeatTask?.cancel()
    }

    private fun scheduleTokenRefresh() {
        cancelTokenRefresh()
        // one minute before expiry, at most one hour and at least one minute ahead
        val refreshDelay = (brokerInfo.expiredAt - brokerInfo.createdAt - 60_000L)
            .coerceAtMost(3600_000L)
            .let { if (it < 60_000L) 60_000L else it }

        tokenRefreshFuture = HceThreads.schedule({
            try {
                applyMsbConfig()
            } catch (exception: HceEngineException) {
                // Refresh failures are only logged, and no further refresh is scheduled until the
                // next close() or a successful reload.
                Logger2.info(exception.message)
            }
        }, refreshDelay)
    }

    private fun cancelTokenRefresh() {
        tokenRefreshFuture?.cancel(true)
    }

    /**
     * Version, login and passcode go out as one JSON text frame, and onMessage handles the reply.
     */
    private fun sendAuth(wss: WebSocket) {
        val msgAuth = JsonCodec.toJson(ReqAuth(
            brokerInfo.version,
            brokerInfo.login,
            brokerInfo.passcode
        ))
        wss.send(msgAuth)
        Logger2.info("sendAuth")
    }

}
