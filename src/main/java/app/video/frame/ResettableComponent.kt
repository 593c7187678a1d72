/*
 * Collects log calls into a queue of event parameter maps and sends them to an EventReporter from
 * a short-lived background thread. log decides what to report, wraps it in an EventItem and starts
 * an EventSender only when the sending flag is clear, so one sender drains the queue at a time.
 * The sender waits a second so nearby logs form a batch, turns each item into a ReqEventMessage,
 * and sends either one message or a batch. Separately, gateway credentials are applied to the
 * reporter and renewed by a self-rescheduling timer that reads from the config provider.
 */
package app.video.frame

import app.rtc.engine.report.EventReporter
import app.rtc.engine.ApiException2
import app.rtc.engine.HceEngineException
import app.rtc.engine.HceThreads
import io.hce.rtcengine.net.data.ReqEventMessage
import io.hce.rtcengine.net.data.ResEndpointConfigs
import io.hce.rtcengine.net.data.ResEventGatewayConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Function
import unnamed.LogTree
import unnamed.Logger2
import unnamed.StreamRegistry

open class ResettableComponent : LogTree() {

    /**
     * Only params is read when the item becomes a message; priority, tag and message are stored
     * but never reach the sender.
     */
    data class EventItem(
        private val priority: Int,
        private val tag: String?,
        private val message: String,
        val params: Map<String, String>,
    )

    private val eventService: EventReporter = EventReporter()
    /**
     * Callers of log add to this queue and the sender thread polls it until empty;
     * LinkedBlockingQueue allows the two to add and poll at the same time.
     */
    private val eventQueue: LinkedBlockingQueue<EventItem> = LinkedBlockingQueue<EventItem>()
    /**
     * True while an EventSender is running; set by the compareAndSet in log and cleared when the
     * sender finishes or its uncaught-exception handler runs.
     */
    private val sending: AtomicBoolean = AtomicBoolean(false)

    /**
     * Supplies fresh endpoint configs for the refresh cycle; while it is null, refreshEventGateway
     * does nothing and the cycle stops.
     */
    private var configProvider: Function<String, ResEndpointConfigs>? = null
    /**
     * Handle of the pending refresh, kept so a new schedule or cancelRefresh can cancel it.
     */
    private var configRefreshTask: ScheduledFuture<*>? = null

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?, params: Map<String, String>?) {
        // An entry is reported only if it has non-empty params, or if it has none and a priority
        // above 2; everything else is ignored.
        if ((params != null && params.isNotEmpty()) || priority > 2) {
            // Caller-supplied params are queued as they are, so they must already carry event
            // type, app id and service code or the sender drops them.
            if (params != null && params.isNotEmpty()) {
                eventQueue.add(EventItem(priority, tag ?: "", message, params))
            } else {
                // Plain log lines become dev_info events: the base identity params plus the log
                // text and tag. Until EventReportParams holds a non-empty app id and service code,
                // these values are empty and the sender discards the item.
                val eventParams: MutableMap<String, String> = HashMap()
                eventParams.putAll(EventReportParams.buildBaseParams(EventReportParams.ReportEvent.DEV_INFO))
                eventParams.putAll(EventReportParams.buildLogParams(message, tag))
                eventQueue.add(EventItem(priority, tag ?: "", message, eventParams))
            }
            // Only the caller that flips the flag from false to true starts a sender; later calls
            // just enqueue and rely on the sender already running.
            if (sending.compareAndSet(false, true)) {
                EventSender().start()
            }
        }
    }

    fun bindManager(manager: StreamRegistry) {
        // Both setters write through getEventService, so a subclass that overrides it receives
        // these values instead of the default reporter.
        getEventService().setManager(manager)
    }

    fun setServerUrl(url: String) {
        getEventService().setEndpoint(url)
    }

    fun setConfigProvider(getEndpointConfigs: Function<String, ResEndpointConfigs>) {
        configProvider = getEndpointConfigs
    }

    /**
     * Asks the provider for the "eventGateway" configs and applies them, which also schedules the
     * next refresh, so each run keeps the timer going.
     */
    private fun refreshEventGateway() {
        val provider = configProvider
        if (provider != null) {
            val configs: ResEndpointConfigs = provider.apply("eventGateway")
            applyGatewayConfig(configs.eventGateway)
        }
    }

    /**
     * scheduleRefresh first cancels any pending task, so a pending refresh is replaced rather than
     * duplicated; the credential is set afterwards.
     */
    fun applyGatewayConfig(config: ResEventGatewayConfig) {
        // Schedule next refresh to fetch new credential before this one expires.
        scheduleRefresh(config)
        getEventService().setCredential(config.credential)
    }

    private fun scheduleRefresh(config: ResEventGatewayConfig) {
        cancelRefresh()
        // The delay is the credential lifetime minus one minute, capped at one hour and raised to
        // at least one minute, with timestamps treated as milliseconds. A 30-minute lifetime gives
        // 29 minutes, a 3-hour lifetime gives 60 minutes, and a 30-second lifetime gives -30
        // seconds, which is raised to 1 minute.
        val oneMinuteMillis = (1 * 60 * 1000).toLong()
        val masDelayMillis = (60 * 60 * 1000).toLong()
        val unCheckDelayMillis = config.expiredAt - config.createdAt
        var delayMillis = (unCheckDelayMillis - oneMinuteMillis).coerceAtMost(masDelayMillis)
        if (delayMillis < oneMinuteMillis) {
            delayMillis = oneMinuteMillis
        }

        configRefreshTask =
            HceThreads.schedule({
                // Only HceEngineException is caught and logged; when it is thrown,
                // applyGatewayConfig does not run, so no next refresh is scheduled.
                try {
                    refreshEventGateway()
                } catch (e: HceEngineException) {
                    Logger2.e(e.message)
                }
            }, delayMillis)
    }

    fun cancelRefresh() {
        if (configRefreshTask != null) {
            // Passing true interrupts a refresh that is already running.
            configRefreshTask!!.cancel(true)
        }
    }

    /**
     * Open so a subclass can supply its own reporter; every send, endpoint, manager and credential
     * update goes through this method.
     */
    open fun getEventService(): EventReporter {
        return eventService
    }

    /**
     * One-shot worker started from log; when it wakes it drains whatever the queue holds, then
     * clears the sending flag.
     */
    inner class EventSender : Thread() {
        override fun run() {
            super.run()
            val thread = Thread.currentThread()

            // If run throws, this handler prints the trace, refreshes the gateway when the error
            // is an ApiException2 with code 401, and clears the flag so the next log call can
            // start a new sender; items already polled are not queued again.
            thread.setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler { th: Thread, e: Throwable ->
                e.printStackTrace()
                try {
                    if (e is ApiException2 && e.errorCode == 401) {
                        refreshEventGateway()
                    }
                } finally {
                    sending.set(false)
                }
            })
            // The one-second pause lets further log calls enqueue so they go out in the same
            // batch.
            sleep(1000)
            val messages = mutableListOf<ReqEventMessage>()
            // Items that fail buildEventMessage's checks are dropped here and not returned to the
            // queue.
            while (eventQueue.size > 0) {
                val item = eventQueue.poll()
                val message = buildEventMessage(item)

                if (message != null) {
                    messages.add(message)
                }
            }
            sendEvents(messages)
            sending.set(false)
            if (eventQueue.isNotEmpty() && sending.compareAndSet(false, true)) {
                EventSender().start()
            }
        }

        /**
         * Returns null when params lack a non-empty event type, app id or service code; otherwise
         * copies each known key onto the builder and skips keys that are absent.
         */
        private fun buildEventMessage(item: EventItem?): ReqEventMessage? {
            val params = item?.params
            val type = params?.get(EventReportParams.KEY_EVENT_TYPE)
            val appId = params?.get(EventReportParams.KEY_APP_ID)
            val scode = params?.get(EventReportParams.KEY_SERVICE_CODE)

            if (params == null || type == null || type.isEmpty() || appId == null || appId.isEmpty() || scode == null || scode.isEmpty()) {
                return null
            }

            val builder = ReqEventMessage.Builder(type)
            builder.setAppId(appId);
            builder.setServiceCode(scode);

            // Timestamp values must be numeric strings because toLong is applied; the same holds
            // for the crash and ANR timestamps below.
            params[EventReportParams.KEY_EVENT_TIMESTAMP]?.let { builder.setTimestamp(it.toLong()) }

            params[EventReportParams.KEY_USER_ID]?.let { builder.setUserId(it) }

            params[EventReportParams.KEY_VERSION_NAME]?.let { builder.setSdkVersionName(it) }

            params[EventReportParams.KEY_SDK_TYPE]?.let { builder.setSdkType(it) }

            params[EventReportParams.KEY_MCC]?.let { builder.setMcc(it) }

            params[EventReportParams.KEY_MNC]?.let { builder.setMnc(it) }

            params[EventReportParams.KEY_CALL_ID]?.let { builder.setCallId(it) }

            params[EventReportParams.KEY_CALL_TYPE]?.let { builder.setCallType(it) }

            params[EventReportParams.KEY_USER_SESSION_TYPE]?.let { builder.setSessionType(it) }

            params[EventReportParams.KEY_USER_SESSION_ID]?.let { builder.setUserSessionId(it) }

            // Network type arrives as one string joined by "|", as built by
            // EventReportParams.buildNetworkTypes, and is split back into separate entries.
            params[EventReportParams.KEY_NETWORK_TYPE]?.split("|")?.forEach { builder.addNetworkType(it) }

            params[EventReportParams.KEY_ROOM_ID]?.let { builder.setRoomId(it) }

            params[EventReportParams.KEY_REPORT_GROUP_ID]?.let { builder.setReportGroupId(it) }

            params[EventReportParams.KEY_REASON]?.let { builder.setReason(it) }
            params[EventReportParams.KEY_LEADER_SESSION_ID]?.let { builder.setLeaderSessionId(it) }

            val crashType = params[EventReportParams.KEY_CRASH_TYPE]
            crashType?.let {
                builder.addEventParam(EventReportParams.KEY_CRASH_TYPE, crashType)
                // A crash_type of exactly "crash" takes the crash fields; any other value is
                // handled as an ANR and reads the ANR keys, and both cases write under the same
                // timestamp and stacktrace names.
                if (crashType == "crash") {
                    params[EventReportParams.KEY_CRASH_NAME]?.let { builder.addEventParam("name", it) }
                    params[EventReportParams.KEY_CRASH_TIMESTAMP]?.let { builder.addEventParam("timestamp", it.toLong()) }
                    params[EventReportParams.KEY_CRASH_STACKTRACE]?.let { builder.addEventParam("stacktrace", it) }
                } else {
                    params[EventReportParams.KEY_ANR_TIMESTAMP]?.let { builder.addEventParam("timestamp", it.toLong()) }
                    params[EventReportParams.KEY_ANR_STACKTRACE]?.let { builder.addEventParam("stacktrace", it) }
                }
            }

            if (isLogEvent(params)) {
                params[EventReportParams.KEY_LOG]?.let { builder.addEventParam("log", it) }
                params[EventReportParams.KEY_TAG]?.let { builder.addEventParam("tag", it) }
            }

            // Error fields are attached only when name, code, type and level are all present; kind
            // and detail are optional extras.
            if (isErrorEvent(params)) {
                params[EventReportParams.KEY_ERROR_NAME]?.let { builder.addEventParam("error_name", it) }
                params[EventReportParams.KEY_ERROR_CODE]?.let { builder.addEventParam("error_code", it) }
                params[EventReportParams.KEY_ERROR_TYPE]?.let { builder.addEventParam("error_type", it) }
                params[EventReportParams.KEY_ERROR_LEVEL]?.let { builder.addEventParam("error_level", it) }
                params[EventReportParams.KEY_ERROR_KIND]?.let { builder.addEventParam("error_kind", it) }
                params[EventReportParams.KEY_ERROR_DETAIL]?.let { builder.addEventParam("error_detail", it) }
            }

            params[EventReportParams.KEY_STATS]?.let { builder.addEventParam("stats", it) }

            params[EventReportParams.KEY_API_NAME]?.let { builder.addEventParam("api_name", it) }

            return builder.build()
        }

        private fun sendEvents(value: List<ReqEventMessage>) {
            // One message goes through sendEvent, two or more go through sendBatch, and an empty
            // list sends nothing.
            if (value.isEmpty()) return
            if (value.size == 1) {
                getEventService().sendEvent(value[0])
            } else {
                getEventService().sendBatch(value)
            }
        }

        private fun isErrorEvent(map: Map<String, String>?): Boolean {
            return map?.get(EventReportParams.KEY_ERROR_NAME) != null
                    && map[EventReportParams.KEY_ERROR_CODE] != null
                    && map[EventReportParams.KEY_ERROR_TYPE] != null
                    && map[EventReportParams.KEY_ERROR_LEVEL] != null
        }

        /**
         * Any item with a log key counts as a log event, including the dev_info entries built in
         * log.
         */
        private fun isLogEvent(map: Map<String, String>?): Boolean {
            return map?.get(EventReportParams.KEY_LOG) != null
        }

    }

}
