/*
 * Times one RPC with monotonic marks: start hooks store a TimeMark, and later hooks record elapsed
 * seconds against it under a fixed service and method label set. The marks live on the instance,
 * so each recording hook depends on its start hook having run earlier on the same instance, and an
 * unset mark silently skips that metric. Call counts and call durations are recorded on execution
 * failure, while attempt durations and error counts are recorded after execution.
 */
package unnamed

import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * RPC の計測を行うインターセプター。
 *
 * [OperationInterceptor] の各フックポイントで経過時間・呼び出し数・エラー数を記録する。
 */
internal class RpcMetricsInterceptor(
    private val metrics: MetricsRecorder,
    private val service: String,
    private val operation: String,
    private val timeSource: TimeSource = TimeSource.Monotonic,
) : OperationInterceptor {

    /**
     * Built once at construction and reused by every recording, so all metrics share the same
     * service and method labels.
     */
    private val attributes: Attributes = AttributesBuilder().run {
        put("rpc.service", service)
        put("rpc.method", operation)
        build()
    }

    private var callStartMark: TimeMark? = null
    private var attemptStartMark: TimeMark? = null
    private var sendStartMark: TimeMark? = null
    private var receiveStartMark: TimeMark? = null
    private var messageCount: Int = 0

    /**
     * Starts the whole-call clock that onExecutionFailure reads.
     */
    override fun beforeSerialization(context: MessageEvent) {
        callStartMark = timeSource.markNow()
    }

    override fun afterExecution(context: CallEndEvent) {
        val ctx = metrics.tracing().contextProvider().current()

        // 試行時間
        attemptStartMark?.let { mark ->
            metrics.attemptDurationMetric().recordSeconds(mark.elapsedNow(), attributes, ctx)
        }

        // エラー
        val exception = context.result().exceptionOrNull()
        if (exception != null) {
            // Adds exception.type, such as IOException, merged with the base labels; an exception
            // class with no simple name, such as an anonymous one, falls back to the base labels
            // alone.
            val errorAttrs = exception::class.simpleName?.let { typeName ->
                AttributesBuilder().run {
                    put("exception.type", typeName)
                    build()
                }.also { it.merge(attributes) }
            } ?: attributes
            metrics.errorCounter().add(1, errorAttrs, ctx)
        }
    }

    /**
     * Measures from the mark set in onInputRead to this point.
     */
    override fun beforeSigning(context: MessageEvent) {
        // シリアライズ時間
        sendStartMark?.let { mark ->
            metrics.serializationDurationMetric().recordSeconds(mark.elapsedNow(), attributes, metrics.tracing().contextProvider().current())
        }
    }

    override fun onExecutionFailure(context: CallEndEvent) {
        val ctx = metrics.tracing().contextProvider().current()
        metrics.callCounter().add(1, attributes, ctx)
        messageCount++
        callStartMark?.let { startMark ->
            val elapsed = startMark.elapsedNow()
            metrics.callDurationMetric().recordSeconds(elapsed, attributes, metrics.tracing().contextProvider().current())

            // デシリアライズ時間
            getAttributeOrNull(context.attributes(), TimeUnits.DEFAULT)?.let { deserTime ->
                metrics.deserializationDurationMetric().recordSeconds(
                    elapsed + deserTime,
                    attributes,
                )
            }
        }
    }

    /**
     * Starts the attempt clock that afterExecution reads.
     */
    override fun onInputReceived(context: ValueSource) {
        attemptStartMark = timeSource.markNow()
    }

    /**
     * Starts the receive clock that beforeExecution reads.
     */
    override fun onResponseReceived(context: CallStartEvent) {
        receiveStartMark = timeSource.markNow()
    }

    override fun beforeExecution(context: CallEndEvent) {
        receiveStartMark?.let { mark ->
            metrics.receiveDurationMetric().recordSeconds(mark.elapsedNow(), attributes, metrics.tracing().contextProvider().current())
        }
    }

    /**
     * Starts the serialization clock that beforeSigning reads.
     */
    override fun onInputRead(context: ValueSource) {
        sendStartMark = timeSource.markNow()
    }
}
