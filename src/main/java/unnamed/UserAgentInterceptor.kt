/*
 * Sets the User-Agent and x-amz-user-agent headers on each outgoing request while the request
 * phase runs. Request-specific custom metadata found in the operation context is merged into a
 * copy of the static metadata. Otherwise the static values are used.
 */
package unnamed

import aws.smithy.kotlin.runtime.io.middleware.Phase

class UserAgentInterceptor(
    private val staticMetadata: StaticMetadata,
) : Interceptor2 {
    override fun install(op: ExecutionPipeline<*, *>) {
        // Registered with order After, so this runs after the other handlers registered in the
        // request phase.
        op.execution.requestPhase.register(this, Phase.Order.After)
    }

    override suspend fun modifyRequest(request: OperationRequest<RequestBuilder>): OperationRequest<RequestBuilder> {
        request.context.getOrNull(CustomMetadata.contextKey)?.let {
            // Builds a copy, so the shared staticMetadata is never altered and one request's
            // custom metadata cannot leak into later requests.
            val metadata = if (staticMetadata.customMetadata == null) {
                staticMetadata.copy(customMetadata = it)
            } else {
                staticMetadata.copy(customMetadata = staticMetadata.customMetadata.plus(it))
            }
            request.subject.headers.set("User-Agent", metadata.userAgent)
            request.subject.headers.set("x-amz-user-agent", metadata.xAmzUserAgent)
        } ?: run {
            request.subject.headers.set("User-Agent", staticMetadata.userAgent)
            request.subject.headers.set("x-amz-user-agent", staticMetadata.xAmzUserAgent)
        }
        return request
    }
}
