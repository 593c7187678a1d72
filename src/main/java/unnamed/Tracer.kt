/*
 * Creates named spans, with attributes, kind and parent defaulting to empty, internal and none.
 */
package unnamed

import aws.smithy.kotlin.runtime.telemetry.trace.SpanKind

public interface Tracer {
    public fun createSpan(
        name: String,
        attributes: Attributes = emptyAttributes(),
        kind: SpanKind = SpanKind.INTERNAL,
        parent: CurrentContextProvider? = null,
    ): TelemetrySpan
}
