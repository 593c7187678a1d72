/*
 * Builds an HttpRequestBuilder2 from client config and a request. It sets the region, checksum and
 * response-validation flags, and the endpoint URL. Last, it applies any per-operation transformer
 * looked up by the request's operation name.
 */
package unnamed

// Per-operation adjustments to the builder, keyed by operation name.
private val transformers: Map<String, (HttpRequestBuilder2.Builder, HttpRequest2) -> Unit> = emptyMap()

private fun HttpRequestBuilder2.Builder.applyConfig(
    config: ServiceClient.Config,
    request: HttpRequest2
) {
    setChecksumEnabled(config.isChecksumEnabled)
    setValidateResponses(config.isValidateResponses)
}

public fun buildRequest(
    config: ServiceClient.Config,
    request: HttpRequest2
): HttpRequestBuilder2 {
    val builder = HttpRequestBuilder2.Builder()

    builder.setRegion(config.region)
    builder.applyConfig(config, request)

    builder.url(config.endpoint?.toString())

    val operationName = request.attributes[ClientOptionKeys.operationName]
    // This runs last, so a transformer can override region, config and URL. Operation names with
    // no entry leave the builder unchanged.
    transformers[operationName]?.invoke(builder, request)
    return builder.build()
}
