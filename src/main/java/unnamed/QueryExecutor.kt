/*
 * Fetches label sources by building parameters whose operationName comes from a request-context
 * attribute, then delegating to the profileProvider in config.
 */
package unnamed

class QueryExecutor(
    private val config: Config2
) : Fetcher {
    override suspend fun fetch(input: InputContext<HttpRequestBuilder>): List<LabelSource> {
        val builder = SsoAuthSchemeParameters.Builder()
        builder.operationName = input.context.attributesFor(OperationSettings.encodingDefaults)
        val p = builder.build()
        return config.profileProvider.fetch(p)
    }
}
