/*
 * Returns the same NoopSpan object from every createSpan call, whatever name, attributes, span
 * kind or parent context is passed.
 */
package unnamed

import aws.smithy.kotlin.runtime.telemetry.trace.SpanKind

/**
 * NoopTracer is an implementation of a Tracer that does nothing.
 */
internal object NoopTracer : Tracer {
    override fun createSpan(
        name: String,
        initialAttributes: Attributes,
        spanKind: SpanKind,
        parentContext: ParentSpanContext?,
    ): TelemetrySpan = NoopSpan
}
