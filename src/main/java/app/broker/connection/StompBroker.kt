/*
 * Maintains one STOMP-over-WebSocket connection to a broker and routes each subscribed channel's
 * messages to its Sink2 listener. Incoming binary frames are decoded and dispatched by command
 * through commandHandlers. CONNECTED runs the pending onConnected block that subscribes channels,
 * and each RECEIPT marks a subscription live and replays messages buffered before it. Nearly all
 * state changes run inside HceThreads.runOnRtcThread blocks, except the keep-alive timer, which
 * only posts back to it. Credentials are refreshed on a self-rescheduling timer, and failures
 * reconnect after a short delay when reconnect is enabled.
 */
package app.broker.connection

import android.os.SystemClock
import app.rtc.engine.ErrorCode2
import app.rtc.engine.HceEngineException
import app.rtc.engine.HceThreads
import app.rtc.engine.util.ByteString2
import io.hce.rtcengine.HceError
import io.hce.rtcengine.net.data.ResEndpointConfigs
import java.io.StringReader
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Scanner
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong
import java.util.function.Function
import unnamed.BrokerInfo
import unnamed.BrokerListener
import unnamed.CallListener
import unnamed.ChannelMap
import unnamed.HttpResponse
import unnamed.Logger2
import okhttp3.Request
import unnamed.Sink2
import unnamed.StompMessage
import okhttp3.OkHttpClient
import unnamed.WebSocket
import unnamed.WebSocketListener

class StompBroker(private var brokerInfo: BrokerInfo,
                  private val brokerListener: BrokerListener,
                  private val getEndpointConfigs: Function<String, ResEndpointConfigs>)
    : CallListener {
    /**
     * Changed only through updateState, so every transition is also reported to brokerListener.
     */
    private var state: ConnectionState = ConnectionState.NEW
    private val socketFactory = OkHttpClient()
    private val clientBuilder = Request.Builder()
    /**
     * Keyed by destination; holds the Sink2 that receives message bodies for that channel.
     */
    private val channelListeners = ChannelMap<String, Sink2>()
    private val channelSubscriptionInfo = ChannelMap<String, SubscriptionInfo>()
    /**
     * Bodies that arrive for a channel before its subscription RECEIPT, replayed in arrival order
     * once the receipt lands.
     */
    private val pendingMessages = ChannelMap<String, MutableCollection<String>>()
    /**
     * Maps each outstanding receipt id either to the channel it subscribes or to the marker
     * "DISCONNECTING".
     */
    private val receiptIds = ConcurrentHashMap<String, String>()
    /**
     * Message id to the uptime at which it was first handled, used with messageIdQueue as a
     * bounded duplicate filter.
     */
    private val handledMessageTimes = HashMap<String, Long>()
    /**
     * Insertion order of remembered ids, so the oldest is evicted first once MAX_HANDLED_MESSAGES
     * is reached.
     */
    private val messageIdQueue = LinkedList<String>()

    /**
     * One repeating keep-alive task per queue destination, replaced on each new receipt and
     * cancelled on unsubscribe or reset.
     */
    private val keepAliveTasks = HashMap<String, TimerTask>()
    /**
     * Called from the Timer thread; it sends only if still connected and the channel is still
     * subscribed, so a late tick after unsubscribe sends nothing.
     */
    private fun sendKeepAlive(channel: String) {
        HceThreads.runOnRtcThread {
            if (state != ConnectionState.CONNECTED) {
                return@runOnRtcThread
            }
            if (!channelSubscriptionInfo.containsKey(channel)) {
                return@runOnRtcThread
            }

            val headers = mapOf(
                "destination" to channel,
                "keep-alive" to "keep-alive"
            )

            webSocket.send(serializeFrame(StompMessage("SEND", headers)))
        }
    }
    private lateinit var webSocket: WebSocket

    /**
     * Translates WebSocket callbacks into STOMP steps; every step that touches broker state is
     * wrapped in HceThreads.runOnRtcThread.
     */
    private val socketListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: HttpResponse) {
            Logger2.debug("onOpen text : $response")
            HceThreads.runOnRtcThread {
                // Per STOMP 1.1, heart-beat "0,30000" means the client sends no heart-beats and
                // asks the server for one every 30 s.
                val headers = mapOf(
                    "accept-version" to "1.1",
                    "heart-beat" to "0,30000",
                    "login" to brokerInfo.login,
                    "passcode" to brokerInfo.passcode
                )

                webSocket.send(serializeFrame(StompMessage("CONNECT", headers)))
            }
        }

        // Text frames are only logged; frames are decoded and dispatched only when they arrive as
        // bytes.
        override fun onMessage(webSocket: WebSocket, text: String) {
            Logger2.info("onMessage text : $text");
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString2) {
            val text = bytes.string(Charsets.UTF_8)
            Logger2.info("onMessage text res: $text");
            HceThreads.runOnRtcThread {
                val frame = decodeFrame(text)
                dispatchCommand(frame)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Logger2.debug("onClosing code : $code  reason : $reason");
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Logger2.debug("onClosed code : $code  reason : $reason");
            HceThreads.runOnRtcThread {
                updateState(ConnectionState.DISCONNECTED)
                resetState()
            }
        }

        // Order matters: a login failure flagged by handleErrorCommand first refreshes credentials
        // so the reconnect uses new ones. If the refresh throws, the error is reported and no
        // reconnect is scheduled. When active is false, because release or resetState cleared it,
        // nothing is retried.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: HttpResponse?) {
            Logger2.debug("onFailure $response");
            HceThreads.runOnRtcThread {
                updateState(ConnectionState.DISCONNECTED)
                if (!active) return@runOnRtcThread
                if (authFailed) {
                    authFailed = false
                    try {
                        refreshEndpointConfig()
                    } catch (e: HceEngineException) {
                        Logger2.error(e.message + " code: " + ErrorCode2.STOMP_AUTH_ERROR.code)
                        brokerListener.onError(
                            HceError(HceError.Code.STOMP_AUTH_ERROR, e.message.toString(), e)
                        )
                        return@runOnRtcThread
                    }
                }

                // A reconnect already scheduled and not yet run means this failure adds no second
                // one.
                if (reconnectFuture != null && !reconnectFuture!!.isDone) {
                    return@runOnRtcThread
                }

                // 1000 is the WebSocket normal-closure code; openSocket then runs after
                // DELAY_RECONNECT, 1 s.
                webSocket.close(CLOSE_NORMAL, null)
                if (isReconnectEnabled) {
                    reconnectFuture = HceThreads.schedule({ this@StompBroker.openSocket() }, DELAY_RECONNECT)
                }
            }
        }
    }
    private val messageCounter = AtomicLong()
    private var authFailed = false
    private var retryFuture: ScheduledFuture<*>? = null
    /**
     * Set only through setMuted; decides both whether failures reconnect and whether a login
     * failure is reported or deferred to a credential refresh.
     */
    private var reconnectEnabled = false
    private var active = false
    /**
     * Run once by handleConnectedCommand and then cleared, so each CONNECTED frame subscribes at
     * most once.
     */
    private var onConnected: (() -> Unit)? = null
    /**
     * Table of known STOMP server commands; decodeFrame returns "UNKNOWN" for blank input, which
     * lands on the last entry.
     */
    private val commandHandlers: Array<CommandHandler> = arrayOf<CommandHandler>(
        CommandHandler("MESSAGE") { obj: StompMessage ->
            this@StompBroker.handleMessageCommand(
                obj
            )
        },
        CommandHandler("RECEIPT") { obj: StompMessage ->
            this@StompBroker.handleReceiptCommand(
                obj
            )
        },
        CommandHandler("CONNECTED") { obj: StompMessage ->
            this@StompBroker.handleConnectedCommand(
                obj
            )
        },
        CommandHandler("ERROR") { obj: StompMessage ->
            this@StompBroker.handleErrorCommand(
                obj
            )
        },
        CommandHandler("UNKNOWN") { obj: StompMessage ->
            handleUnknownCommand(
                obj
            )
        })

    private var reconnectFuture: ScheduledFuture<*>? = null

    /**
     * Linear scan, first match wins; a command not in the table is dropped without logging.
     */
    private fun dispatchCommand(message: StompMessage) {
        for (handler in commandHandlers) {
            if (message.command == handler.command) {
                handler.handler(message)
                return
            }
        }
    }

    /**
     * A message needs headers, a body, a destination with both a subscription and a listener, and
     * a message-id, or it is ignored. The id is remembered before the subscribed check, so a
     * buffered message that is redelivered later is still filtered as a duplicate.
     */
    private fun handleMessageCommand(message: StompMessage) {
        val headers = message.headers
        val body = message.body
        if (headers == null || body == null) {
            return
        }
        val channel = headers["destination"] ?: return
        val subscription = channelSubscriptionInfo[channel] ?: return
        val listener = channelListeners[channel] ?: return
        val messageId = headers["message-id"] ?: return
        val current = SystemClock.uptimeMillis()
        if (isDuplicateMessage(messageId, current)) {
            return
        }
        rememberMessageId(messageId, current)
        if (!subscription.subscribed) {
            pendingMessages[channel]?.add(body)
            return
        }
        listener.write(body)
    }


    /**
     * Example: an id first handled at uptime 10,000 is ignored up to 130,000 and accepted again at
     * 130,001.
     */
    private fun isDuplicateMessage(messageId: String, now: Long): Boolean {
        val lastTime = handledMessageTimes[messageId]
        if (lastTime != null && now - lastTime <= DUPLICATE_WINDOW_MS) {
            Logger2.info("messageId $messageId was ignored (already handled).")
            return true
        }
        return false
    }

    private fun rememberMessageId(messageId: String, now: Long) {
        // Keeps at most 1000 ids: adding the 1001st evicts the oldest from both the queue and the
        // map.
        if (messageIdQueue.size >= MAX_HANDLED_MESSAGES) {
            val oldest = messageIdQueue.remove()
            handledMessageTimes.remove(oldest)
        }
        handledMessageTimes[messageId] = now
        messageIdQueue.add(messageId)
    }

    /**
     * The receipt id is removed as it is consumed, so a repeated RECEIPT for the same id does
     * nothing.
     */
    private fun handleReceiptCommand(message: StompMessage) {
        val headers = message.headers ?: return
        val responseReceiptId = headers["receipt-id"] ?: return
        val value = receiptIds.remove(responseReceiptId) ?: return

        if ("DISCONNECTING" == value) {
            updateState(ConnectionState.DISCONNECTED)
            resetState()
            return
        }

        val subscription = channelSubscriptionInfo[value] ?: return
        subscription.subscribed = true
        val listener = channelListeners[value] ?: return
        // Flushing before replay means buffered bodies are written after anything the listener
        // already holds is pushed out.
        listener.flush()
        val pending = pendingMessages[value]
        if (pending != null) {
            for (pendingMessage in pending) {
                listener.write(pendingMessage)
            }
            pending.clear()
        }
        // keep-alive task
        if (isQueueDestination(value)) {
            val existingTask: TimerTask? = keepAliveTasks.get(value)
            existingTask?.cancel()


            // A task cancelled on an earlier receipt cannot be rescheduled, so a fresh TimerTask
            // is built for each receipt.
            keepAliveTasks.put(value, object : TimerTask() {
                override fun run() {
                    sendKeepAlive(value)
                }
            })

            // Initial delay 0 sends the first keep-alive at once, then every 295,000 ms. Before
            // close() creates the timer, nothing is scheduled but the task is still stored.
            timer?.scheduleAtFixedRate(keepAliveTasks[value], 0, KEEP_ALIVE_INTERVAL)
        }
    }

    /**
     * Prefix test ignores case: "/Queue/a" is a queue, "/topic/a" is not.
     */
    private fun isQueueDestination(value: String): Boolean {
        if (value.isEmpty()) {
            return false
        }
        return value.startsWith("/queue/", ignoreCase = true)
    }

    private fun handleConnectedCommand(message: StompMessage) {
        updateState(ConnectionState.CONNECTED)
        val task = onConnected
        task?.invoke()
        onConnected = null
    }

    /**
     * Nothing is sent unless the channel had a subscription; the subscription's own subId is what
     * the server matches in UNSUBSCRIBE.
     */
    private fun unsubscribe(channel: String) {
        val subscription = channelSubscriptionInfo.remove(channel) ?: return
        pendingMessages.remove(channel)
        val existingTask = keepAliveTasks[channel]
        existingTask?.cancel()
        keepAliveTasks.remove(channel)

        val headers = mapOf("id" to subscription.subId)
        webSocket.send(serializeFrame(StompMessage("UNSUBSCRIBE", headers)))
    }

    private fun handleUnknownCommand(message: StompMessage) {
        Logger2.info("Unknown stomp message received. message: $message")
    }

    /**
     * Only bodies containing "login failed" are acted on; other ERROR frames pass through with no
     * effect.
     */
    private fun handleErrorCommand(message: StompMessage) {
        val body = message.body
        if (body != null && body.contains("login failed")) {
            if (isReconnectEnabled) {
                // Deferred: onFailure reads this flag to refresh credentials before reconnecting.
                authFailed = true
            } else {
                brokerListener.onError(
                    HceError(
                        HceError.Code.STOMP_AUTH_ERROR,
                        "Stomp auth failure"
                    )
                )
            }
        }
    }

    /**
     * Runs after the socket closes or the disconnect receipt arrives; it drops every channel,
     * buffered body and remembered id. The timer is set to null so that the next close() builds a
     * new one.
     */
    private fun resetState() {
        active = false
        reconnectFuture?.cancel(true)
        onConnected = null
        retryFuture?.cancel(true)
        authFailed = false
        channelListeners.clear()
        channelSubscriptionInfo.clear()
        pendingMessages.clear()
        receiptIds.clear()
        handledMessageTimes.clear()
        messageIdQueue.clear()

        for (task in keepAliveTasks.values) {
            task.cancel()
        }
        keepAliveTasks.clear()

        timer?.cancel()
        timer = null

    }

    private var timer: Timer? = null

    override fun getState(): ConnectionState {
        return state
    }

    /**
     * Starts a connection: marks it active, opens the socket, starts the credential refresh loop
     * and creates the keep-alive Timer. The CONNECT frame itself is sent from onOpen.
     */
    override fun close() {
        active = true
        updateState(ConnectionState.CONNECTING)
        val request = clientBuilder.url(brokerInfo.uri).build()
        webSocket = socketFactory.newWebSocket(request, socketListener)
        scheduleRetry()
        timer?.cancel()
        timer = Timer()
    }

    override fun setMuted(muted: Boolean) {
        reconnectEnabled = muted
    }

    val isReconnectEnabled: Boolean
        get() = reconnectEnabled

    /**
     * Registers the listener and a fresh subscription. When not connected, the onConnected block
     * subscribes every registered channel, so an earlier channel is not lost when a later call
     * replaces the block.
     */
    override fun sendRequest(channel: String, senderId: String, messageListener: Sink2) {
        channelListeners[channel] = messageListener
        val subscription =
            SubscriptionInfo(nextMessageId(), senderId)
        channelSubscriptionInfo[channel] = subscription
        pendingMessages[channel] = ArrayList()
        if (state == ConnectionState.CONNECTED) {
            sendSubscribeFrame(subscription.subId, channel, senderId)
            return
        }
        onConnected = {
            for (entry in channelSubscriptionInfo.entries) {
                sendSubscribeFrame(entry.value.subId, entry.key, entry.value.senderId)
            }
        }
    }

    /**
     * Unsubscribes every channel, then sends DISCONNECT with a receipt; only that RECEIPT moves
     * the state to DISCONNECTED and clears everything.
     */
    override fun release() {
        active = false
        reconnectFuture?.cancel(true)
        updateState(ConnectionState.DISCONNECTING)
        for (channel in channelSubscriptionInfo.keys) {
            unsubscribe(channel)
        }
        val receiptId = nextMessageId()
        receiptIds[receiptId] = "DISCONNECTING"
        val headers = mapOf("receipt" to receiptId)
        webSocket.send(serializeFrame(StompMessage("DISCONNECT", headers)))
    }

    /**
     * The listener is removed first, so a message arriving before the UNSUBSCRIBE takes effect
     * finds no listener and is dropped.
     */
    override fun showMessage(channel: String) {
        channelListeners.remove(channel)
        unsubscribe(channel)
    }

    /**
     * Sends msg only when connected and the channel has a subscription. The subscription's sender
     * id is stamped on the frame, and "expires" is now plus 10 minutes in epoch milliseconds.
     */
    override fun setCredentials(channel: String, msg: String) {
        if (state != ConnectionState.CONNECTED) {
            return
        }

        val info = channelSubscriptionInfo[channel] ?: return
        val from = info.senderId
        val headers = mapOf(
            "destination" to channel,
            "sender-id" to from,
            "expires" to expirySupplier.invoke()
        )
        webSocket.send(serializeFrame(StompMessage("SEND", headers, msg)))
    }

    /**
     * Reconnect path: it keeps the existing subscriptions and resubscribes them all after
     * CONNECTED. Unlike close(), it starts no refresh loop and builds no timer.
     */
    private fun openSocket() {
        updateState(ConnectionState.CONNECTING)
        onConnected = {
            for (entry in channelSubscriptionInfo.entries) {
                sendSubscribeFrame(entry.value.subId, entry.key, entry.value.senderId)
            }
        }

        val request = clientBuilder.url(brokerInfo.uri).build()
        webSocket = socketFactory.newWebSocket(request, socketListener)
    }

    /**
     * Any earlier refresh is cancelled, so only one is ever pending. refreshEndpointConfig calls
     * back here, so each success schedules the next one. A failure is only logged, and the loop
     * stops.
     */
    private fun scheduleRetry() {
        val delay = computeReconnectDelay(brokerInfo.createdAt, brokerInfo.expiredAt)
        retryFuture?.cancel(true)
        retryFuture = HceThreads.schedule({
            try {
                refreshEndpointConfig()
            } catch (e: HceEngineException) {
                Logger2.debug(e.message)
            }
        }, delay)
    }

    /**
     * Reads the "stomp" endpoint config and copies its uri, credentials and validity window into
     * brokerInfo, which the next openSocket and scheduleRetry use.
     */
    private fun refreshEndpointConfig() {
        val stomp = getEndpointConfigs.apply("stomp").stomp
        brokerInfo = brokerInfo.copy(
            uri = stomp.url.wss,
            login = stomp.connectHeaders.login,
            passcode = stomp.connectHeaders.passcode,
            createdAt = stomp.createdAt,
            expiredAt = stomp.expiredAt)
        scheduleRetry()
    }

    private fun updateState(newState: ConnectionState) {
        state = newState
        brokerListener.onStateChanged(newState)
    }

    // One minute before the credentials expire, kept between one minute and one hour.
    private fun computeReconnectDelay(createdAt: Long, expiredAt: Long): Long {
        // Example: a 30-minute validity gives 1,740,000 ms; a 2-hour one is capped at 3,600,000; a
        // 90-second one gives 30,000, which falls to 60,000.
        val delayMs = ((expiredAt - createdAt) - REFRESH_WINDOW_MS).coerceAtMost(MAX_REFRESH_DELAY_MS)
        return if (delayMs < REFRESH_WINDOW_MS) MIN_REFRESH_DELAY_MS else delayMs
    }

    /**
     * One counter serves both subscription ids and receipt ids, so no two values ever repeat: "1",
     * "2", "3"…
     */
    private fun nextMessageId(): String = messageCounter.incrementAndGet().toString()

    /**
     * Recording receipt id to channel lets handleReceiptCommand find which subscription went live.
     * The selector filters out messages carrying this client's own sender id.
     */
    private fun sendSubscribeFrame(
        subscriptionId: String,
        channel: String,
        senderId: String
    ) {
        val receiptId = nextMessageId()
        receiptIds[receiptId] = channel

        // Quotes are doubled so the sender id stays a single selector literal.
        val selector = String.format(SELECTOR_FORMAT, senderId.replace("'", "''"))

        val headers = mapOf(
            "id" to subscriptionId,
            "destination" to channel,
            "selector" to selector,
            "receipt" to receiptId
        )

        webSocket.send(serializeFrame(StompMessage("SUBSCRIBE", headers)))
    }

    /**
     * Example: SEND with header destination:/queue/x and body hi becomes
     * "SEND\ndestination:/queue/x\n\nhi\n\n" followed by the NUL that ends every STOMP frame.
     */
    private fun serializeFrame(message: StompMessage): String {
        val builder = StringBuilder()

        builder.append(message.command).append('\n')
        val headers = message.headers
        if (headers != null) {
            for ((key, value) in headers) {
                builder.append(key).append(':').append(value).append('\n')
            }
        }
        builder.append('\n')
        if (message.body != null) {
            builder.append(message.body).append("\n\n")
        }
        builder.append("\u0000")
        return builder.toString()
    }

    /**
     * Tokens are split on newlines: the first is the command, and lines matching
     * StompMessage.parser become headers until one does not. After skipping one whitespace
     * character, everything up to the NUL is the body. Scanner.skip throws NoSuchElementException
     * when that character is not whitespace.
     */
    private fun decodeFrame(content: String?): StompMessage {
        if (content == null || content.isBlank()) {
            return StompMessage("UNKNOWN")
        }

        val scanner = Scanner(StringReader(content))
        scanner.useDelimiter("\\n")
        val command: String = scanner.next()
        val headers = LinkedHashMap<String, String>()


        while (scanner.hasNext(StompMessage.parser)) {
            val matcher = StompMessage.parser.matcher(scanner.next())
            matcher.find()
            val header: String? = matcher.group(1)
            val value: String? = matcher.group(2)

            if (header != null && value != null) {
                headers.put(header, value)
            }
        }
        scanner.skip("\\s")

        scanner.useDelimiter("\u0000")
        var body: String? = null
        if (scanner.hasNext()) {
            body = scanner.next()
        }
        return StompMessage(command, headers, body)
    }

    /**
     * subscribed stays false until the subscription's RECEIPT arrives; until then, bodies for the
     * channel are buffered in pendingMessages.
     */
    data class SubscriptionInfo(val subId: String, val senderId: String, var subscribed: Boolean = false)

    /**
     * Pairs a STOMP command name with the method that handles it; dispatchCommand compares command
     * by string equality.
     */
    inner class CommandHandler(
        val command: String,
        val handler: (StompMessage) -> Unit
    )

    /**
     * Computed on every call, so each SEND carries an expiry relative to its own send time.
     */
    private object ExpiryTimeSupplier : () -> String {
        override fun invoke(): String = (Date().time + EXPIRY_WINDOW_MS).toString()
    }

    companion object {
        private val expirySupplier: () -> String = ExpiryTimeSupplier
        private const val CLOSE_NORMAL = 1000
        private const val DELAY_RECONNECT = 1000L
        private const val MAX_HANDLED_MESSAGES = 1000
        private const val REFRESH_WINDOW_MS = 60_000L
        private const val MIN_REFRESH_DELAY_MS = 60_000L
        private const val MAX_REFRESH_DELAY_MS = 60 * 60 * 1000L
        private const val EXPIRY_WINDOW_MS = 10 * 60 * 1000L
        /**
         * 295,000 ms, five seconds under five minutes.
         */
        private const val KEEP_ALIVE_INTERVAL = (5 * 60 * 1000L) -  (5 * 1000L)
        private const val SELECTOR_FORMAT = "sender-id <> '%s'"
        /**
         * Ids older than this are accepted again even while still remembered.
         */
        private const val DUPLICATE_WINDOW_MS = 120_000L // 2 min
    }
}
