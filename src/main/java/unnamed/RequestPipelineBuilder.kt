/*
 * Gathers the settings for one request pipeline: four middleware phases that run from the typed
 * request through preparation and finalization to transmission, plus identity, configuration and
 * retry settings, all mutable and given defaults.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.g
import aws.smithy.kotlin.runtime.io.middleware.Phase
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import aws.smithy.kotlin.runtime.retries.c
import aws.smithy.kotlin.runtime.retries.policy.StandardRetryPolicy

public class RequestPipelineBuilder<Request, Response> {
    /**
     * Only this phase sees the typed request; the prepare, finalize and transmit phases work on an
     * OperationInput that wraps a RequestBuilder.
     */
    public val requestPhase: Phase<OperationInput<Request>, Response> = Phase()
    public val preparePhase: Phase<OperationInput<RequestBuilder>, Response> = Phase()
    public val finalizePhase: Phase<OperationInput<RequestBuilder>, Response> = Phase()
    public val transmitPhase: Phase<OperationInput<RequestBuilder>, g> = Phase()

    public var identityProvider: IdentityProvider? = null
    public var configuration: PipelineConfig = PipelineConfig.Companion.defaultConfig()
    public var retryStrategy: c = StandardRetryStrategy()
    public var retryPolicy: ResponseRetryPolicy<Response> = StandardRetryPolicy.b.a()
}
