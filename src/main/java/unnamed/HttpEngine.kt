package unnamed

import aws.smithy.kotlin.runtime.http.engine.d
import aws.smithy.kotlin.runtime.http.g

/**
 * Engine that sends HTTP requests.
 */
public interface HttpEngine : CoroutineScope {

    /**
     * Perform the HttpRequest
     */
    public suspend fun execute(
        collector: FlowCollector,
        request: HttpRequest
    ): g

    /** Configuration of this engine */
    public val config: d
}
