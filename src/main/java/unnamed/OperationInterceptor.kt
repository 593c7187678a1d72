/*
 * Defines hooks that wrap each phase of an operation: input handling, request preparation and
 * signing, transmission, response reading, deserialization and the final result. The context type
 * each hook takes sets what it can see, from the input alone up to the full execution with its
 * result. Suspend hooks return a value that replaces the one in their context, while the Unit
 * hooks can only observe. Implementers override only the hooks they need.
 */
package unnamed

import kotlin.Result

/**
 * Hooks around the phases of an operation. Every hook has a default: the hooks returning [Unit] do nothing and
 * the others return the value currently held by their context.
 */
interface OperationInterceptor<Input, Output, ProtocolRequest, ProtocolResponse> {
    public fun onInputReceived(context: InputContext<Input>): Unit = Unit

    public fun onInputRead(context: InputContext<Input>): Unit = Unit

    /**
     * The default returns context.request, so the input stays unchanged; an override returns the
     * replacement Input.
     */
    public suspend fun modifyInput(context: InputContext<Input>): Input = context.request

    public fun beforeSerialization(context: RequestContext<Input, ProtocolRequest>): Unit = Unit

    public fun onRequestSent(context: RequestContext<Input, ProtocolRequest>): Unit = Unit

    /**
     * Like the other request-returning hooks, the default passes context.protocolRequest through,
     * and an override returns a substitute request.
     */
    public suspend fun prepareRequest(context: RequestContext<Input, ProtocolRequest>): ProtocolRequest = context.protocolRequest

    public fun beforeSigning(context: RequestContext<Input, ProtocolRequest>): Unit = Unit

    public fun afterSigning(context: RequestContext<Input, ProtocolRequest>): Unit = Unit

    public suspend fun modifySignedRequest(context: RequestContext<Input, ProtocolRequest>): ProtocolRequest = context.protocolRequest

    public suspend fun modifyRequest(context: RequestContext<Input, ProtocolRequest>): ProtocolRequest = context.protocolRequest

    public fun beforeTransmit(context: RequestContext<Input, ProtocolRequest>): Unit = Unit

    public fun onResponseReceived(context: ResponseContext<Input, ProtocolRequest, ProtocolResponse>): Unit = Unit

    public suspend fun readResponse(context: ResponseContext<Input, ProtocolRequest, ProtocolResponse>): ProtocolResponse = context.protocolResponse

    public fun beforeDeserialization(context: ResponseContext<Input, ProtocolRequest, ProtocolResponse>): Unit = Unit

    public fun afterDeserialization(context: ExecutionContext<Input, Output, ProtocolRequest, ProtocolResponse>): Unit = Unit

    /**
     * Because this returns Result, an override can turn a failure into a success or the reverse.
     */
    public suspend fun modifyResult(context: ExecutionContext<Input, Output, ProtocolRequest, ProtocolResponse>): Result<Output> = context.result

    public fun onExecutionFailure(context: ExecutionContext<Input, Output, ProtocolRequest, ProtocolResponse>): Unit = Unit

    public fun onTransmitFinished(context: ExecutionContext<Input, Output, ProtocolRequest, ProtocolResponse>): Unit =
        Unit

    /**
     * This is the last hook that can replace the Result; the default leaves it unchanged.
     */
    public suspend fun onFinalizeOperationResult(context: ExecutionContext<Input, Output, ProtocolRequest, ProtocolResponse>): Result<Output> = context.result
}
