/*
 * Declares a traced span with typed attributes, a SpanStatus, a TokenSource context and closing
 * through ManagedResource.
 */
package unnamed

import aws.smithy.kotlin.runtime.telemetry.trace.SpanStatus

/**
 * A traced span of work.
 */
public interface TelemetrySpan : ManagedResource {

    /**
     * Associates [value] with [key] on this span.
     */
    public fun <T> setAttribute(key: SpanAttributeKey<T>, value: T)

    /**
     * Sets the status of this span.
     */
    public fun setStatus(status: SpanStatus)

    /**
     * This span's context
     */
    public val spanContext: TokenSource

    override fun close()
}
