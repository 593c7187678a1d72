/*
 * Copies only the encoding-settings attribute from the input into a new FetchRequest and returns
 * whatever list of items the configured engine fetches for it.
 */
package unnamed

/**
 * Builds a [FetchRequest] from the input's attributes and hands it to the configured engine.
 */
class ConfigurableFetcher(private val config: SsoOidcClient.Config2) : Fetcher {

    override suspend fun fetch(input: FetchInput<HttpRequestBuilder>): List<Item> {
        val fetcherRequest = FetchRequest.Builder().apply {  setAttribute(
            AttributeLookup.find(
                input.attributes,
                EncodingSettings.attributeKey
            )
        )

        }.build()
        return config.engine.fetch(fetcherRequest)
    }
}
