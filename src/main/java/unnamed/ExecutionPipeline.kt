/*
 * Bundles the pieces that run one typed operation and lets middleware configure them. Each install
 * call hands the whole pipeline to the middleware, which then works through the getters.
 * getInterceptors returns the live mutable list, so changes made through it apply to this
 * pipeline.
 */
package unnamed

class ExecutionPipeline<I, O>(
    private val execution: OperationExecution<I, O>,
    private val context: AttributeContainer,
    private val serializer: updateLibrary<I>,
    private val deserializer: ResponseDeserializer<O>,
    private val typeInfo: TypeMetadata,
    private val telemetry: Telemetry
) {
    private val interceptors = mutableListOf<OperationInterceptor<Any, Any, OperationRequest, OperationResponse>>()

    init {
        // Every new pipeline writes its own random invocation id into the shared context.
        context[OperationAttributes.invocationId] = UniqueId.random().toString()
    }

    fun getContext() = context
    fun getDeserializer() = deserializer
    fun getExecution() = execution
    fun getInterceptors() = interceptors
    fun getSerializer() = serializer
    fun getTelemetry() = telemetry
    fun getTypeInfo() = typeInfo
    fun installRequestMiddleware(middleware: RequestMiddleware) { middleware.install(this) }
    fun installResponseMiddleware(middleware: ResponseMiddleware<O>) { middleware.install(this) }
    companion object
}
