/*
 * Streams chat data for one partner over a single gRPC channel built once per client. Read
 * receipts become Long read times and chat responses become Message objects, and each is pushed
 * into the emitter of a Observable created for that observation. Every stream gets its own observer
 * object, which records when it was created. On failure, the shared handleError chooses one of
 * three actions: log the error, dispatch a reset, or open the same stream again with a fresh
 * observer and the same emitter. Read acknowledgements are one-off calls whose results are
 * ignored, and only their errors are logged.
 */
package unnamed

import io.reactivex.Observable
import io.grpc.Context
import io.grpc.ManagedChannel
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.okhttp.OkHttpChannelBuilder
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import proto.EmptyMessage
import proto.MessageWrapper
import proto.PartnerInfo
import proto.PartnerReadState
import proto.ReadReceipt
import proto.StickerMessage

/**
 * A gRPC client for the chat service, which streams a partner's read state and messages.
 *
 * The server host is taken from the provided [Environment].
 */
class ChatStreamClient(
    environment: Environment,
    buildConfigProvider: BuildConfigProvider,
    preference: SessionVolatilePreferenceType,
) {

    companion object {
        /**
         * This is the age limit used by isExpired: a failed stream can be reopened only if its
         * observer is more than 30 seconds old, and exactly 30 seconds does not count.
         */
        private val TIMEOUT = Duration.ofSeconds(30)

        private val RETRYABLE_CODES = listOf(
            Status.Code.INVALID_ARGUMENT,
            Status.Code.NOT_FOUND,
            Status.Code.ALREADY_EXISTS,
            Status.Code.PERMISSION_DENIED,
            Status.Code.RESOURCE_EXHAUSTED,
            Status.Code.FAILED_PRECONDITION,
            Status.Code.OUT_OF_RANGE,
            Status.Code.UNIMPLEMENTED,
            Status.Code.UNAVAILABLE
        )

        /**
         * Codes in this list end the observation with a global Action.Reset dispatch instead of
         * logging the error or resubscribing.
         */
        private val AUTH_CODES = listOf(
            Status.Code.UNAUTHENTICATED
        )
    }

    /**
     * Port 8081 on the environment's host is fixed. This one channel is shared by every stub the
     * client creates, including resubscriptions and sendAck, and the HeaderInterceptor is built
     * from the constructor's provider and preference.
     */
    private val channel: ManagedChannel =
        OkHttpChannelBuilder.forAddress(java.net.URI(environment.endpoint.message).host, 8081)
            .useTransportSecurity()
            .keepAliveTime(5, TimeUnit.MINUTES)
            .idleTimeout(30, TimeUnit.MINUTES)
            .intercept(HeaderInterceptor2(buildConfigProvider, preference))
            .build()

    /**
     * Each call builds a new stub, but all stubs are bound to the same channel.
     */
    private fun createStub() = MessageServiceGrpc.newStub(channel)

    /**
     * Example: a StatusRuntimeException with UNAVAILABLE goes to ifStale whatever its age, and
     * UNAUTHENTICATED dispatches Action.Reset. DEADLINE_EXCEEDED raised 45 seconds after the
     * observer was created makes isStale true and calls ifNotStale to reopen the stream, while the
     * same error at 10 seconds is only logged. Throwables that are not StatusRuntimeException skip
     * the code checks and use the age rule alone.
     */
    private fun handleError(
        e: Throwable,
        isStale: () -> Boolean,
        ifNotStale: () -> Unit,
        ifStale: () -> Unit,
    ) {
        if (e is StatusRuntimeException)
            when {
                // These codes are never retried, the error is only logged
                RETRYABLE_CODES.contains(e.status.code) -> ifStale.invoke()

                // A reset event is triggered if the user is not authenticated
                AUTH_CODES.contains(e.status.code) -> AppDispatcher.instance.dispatch(Action3.Reset)

                // Resubscribe once the request has been running longer than the timeout
                isStale.invoke() -> ifNotStale.invoke()

                // Otherwise log exception
                else -> ifStale.invoke()
            }
        else
            when {
                // Resubscribe once the request has been running longer than the timeout
                isStale.invoke() -> ifNotStale.invoke()

                // Otherwise log exception
                else -> ifStale.invoke()
            }
    }

    /**
     * Determines whether a request has exceeded the timeout period.
     * @param lastRequestTime The time the last request was made
     * @return true when more than [TIMEOUT] has passed since [lastRequestTime]
     */
    private fun isExpired(lastRequestTime: LocalDateTime): Boolean =
        Duration.between(lastRequestTime, LocalDateTime.now()) > TIMEOUT

    /**
     * Observes every last read time update of the partner via server-side streaming.
     * @param partnerId The partner to observe
     * @return A [Observable] which emits every last read time update.
     */
    fun observePartnerStatus(partnerId: String): Observable<Long> {
        // The request is built once, so every resubscription triggered by the observer sends the
        // same PartnerInfo.
        val partnerInfo = PartnerInfo
            .newBuilder()
            .setPartnerId(partnerId)
            .build()
        // Each subscription to the returned Observable opens its own server stream in a context of its
        // own, and disposing the subscription cancels the calls opened within that context.
        return Observable.create<Long> { emitter ->
            val context = Context.current().withCancellation()
            emitter.setCancellable { context.cancel(null) }
            context.run(Runnable {
                subscribePairs(
                    partnerInfo = partnerInfo,
                    emitter = emitter
                )
            })
        }
    }

    /**
     * Observes the messages of the chat with the given partner
     * @return A [Observable] which emits every newly sent message.
     */
    fun observeMessages(partnerId: String): Observable<Message> =
        Observable.create<Message> { emitter ->
            sendMessage(partnerId, emitter)
        }.doOnDispose { cancelMessages(channel) }

    /**
     * Sends the last read time of the chat with the given partner.
     * @param partnerId The partner whose messages were read
     * @param lastReadTime The last read time to send
     */
    fun sendAck(
        partnerId: String,
        lastReadTime: Long
    ) {
        // The call is started with NoOpObserver and sendAck returns without waiting, so a failed
        // acknowledgement leaves only a log entry.
        MessageServiceGrpc.newStub(channel)
            .withDeadlineAfter(10L, TimeUnit.MINUTES)
            .updateLastReadTime(
                PartnerReadState.newBuilder()
                    .setLastReadTime(lastReadTime)
                    .setPartnerId(partnerId)
                    .build(),
                NoOpObserver()
            )
    }

    /**
     * This is called both for the first subscription and from the observer's onError. Each call
     * passes a new observer but the same emitter, so values from a reopened stream reach the same
     * subscriber.
     */
    private fun subscribePairs(partnerInfo: PartnerInfo, emitter: Me2<Long>) =
        createStub()
            .subscribePartnerLastReadTime(
                partnerInfo,
                createPairObserver(
                    partnerInfo,
                    emitter
                )
            )

    private fun createPairObserver(
        partnerInfo: PartnerInfo,
        emitter: Me2<Long>,
    ): xT3<ReadReceipt> {
        return object : xT3<ReadReceipt> {

            /**
             * The time is captured when the observer is created, which is when the stream is
             * opened. Each resubscription makes a new observer and restarts the 30-second window,
             * so a stream that fails again within 30 seconds of being reopened is logged rather
             * than reopened.
             */
            private val lastRequestTime = LocalDateTime.now()

            private fun isStaleRequest(): Boolean = isExpired(lastRequestTime)

            private fun subscribe() =
                subscribePairs(partnerInfo, emitter)

            private fun logError(e: Throwable) =
                Logger.d(e)

            override fun b() =
                emitter.onComplete()

            /**
             * Only the read time is passed on, and the other fields of ReadReceipt are dropped.
             */
            override fun onNext(value: ReadReceipt) =
                emitter.onNext(value.lastReadTime)

            override fun onError(t: Throwable) =
                handleError(
                    t,
                    isStale = ::isStaleRequest,
                    ifNotStale = ::subscribe,
                    ifStale = { logError(t) }
                )
        }
    }

    /**
     * Opens the chat call with an observer for its responses, then sends one StickerMessage
     * carrying only the partner id through the request side that chat returns.
     */
    private fun sendMessage(partnerId: String, emitter: Me2<Message>) =
        createStub()
            .chat(
                createMessageObserver(
                    emitter,
                    partnerId
                )
            ).onNext(
                StickerMessage.newBuilder()
                    .setUserMessagePartnerId(partnerId)
                    .build()
            )

    private fun cancelMessages(channel: ManagedChannel) {
        if (!channel.isShutdown) {
            channel.shutdown()
        }
    }

    private fun createMessageObserver(
        emitter: Me2<Message>,
        partnerId: String
    ): xT3<MessageWrapper> {
        return object : xT3<MessageWrapper> {

            /**
             * Uses the same age rule as the read-receipt observer, starting from when this
             * observer was created.
             */
            private val lastRequestTime = LocalDateTime.now()

            private fun isStaleRequest(): Boolean = isExpired(lastRequestTime)

            private fun subscribe() {
                // Reopens the chat call with a new observer that feeds the same emitter.
                sendMessage(partnerId, emitter)
            }

            private fun logError(e: Throwable) =
                Logger.d(e)

            override fun b() =
                emitter.onComplete()

            /**
             * Each response is converted by toMessage (MessageMapper.kt) before it reaches the subscriber.
             */
            override fun onNext(value: MessageWrapper) =
                emitter.onNext(value.message.toMessage())

            override fun onError(t: Throwable) =
                handleError(
                    t,
                    isStale = ::isStaleRequest,
                    ifNotStale = ::subscribe,
                    ifStale = { logError(t) }
                )
        }
    }

    /**
     * Used by sendAck: responses and b() are ignored and errors are only logged, so
     * acknowledgement failures never reach callers.
     */
    class NoOpObserver internal constructor() : xT3<EmptyMessage> {
        override fun b() {}

        override fun onNext(value: EmptyMessage) {}

        override fun onError(t: Throwable) {
            Logger.d(t)
        }
    }
}
