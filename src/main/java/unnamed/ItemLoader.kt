/*
 * Resolves the items for a request by asking the configured option provider, keyed by the
 * request's operation name.
 */
package unnamed

internal class ItemLoader(private val config: ApiClient.Config) : Fetcher {
    override suspend fun loadItems(input: RequestEnvelope<OutgoingRequest>): List<LabelSource> {
        val parameters =
            ResolveParameters {
                // The operation name comes from the request context's attributes.
                operationName = input.context().attribute(EncodingSettings.operationName)
            }
        return config.optionProvider().resolve(parameters)
    }
}
