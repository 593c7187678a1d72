/*
 * Fetches label sources for a request. It builds endpoint parameters that carry the request
 * context's operation name, and the region from the config resolves them into the result.
 */
package unnamed

public class MessageFetcher(
    private val config: FetchClient.Config,
) : Fetcher {
    override suspend fun fetch(execution: FetchRequest<Payload>): List<LabelSource> {
        val endpointParams = FetchParameters {
            operationName = execution.context[EncodingSettings.operationName]
        }
        return config.getRegion().resolve(endpointParams)
    }
}
