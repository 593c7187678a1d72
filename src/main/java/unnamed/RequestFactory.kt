/*
 * Builds RequestParameters from a client config and a request, copying the profile name, the FIPS
 * and dual-stack flags and the endpoint. It then runs an optional customizer, which it finds by
 * looking up the request's EncodingSettings attribute in a map.
 */
package unnamed

private val builders: Map<String, (RequestParameters.Builder, HttpRequest2) -> Unit> = mapOf()

private fun applyConfig(builder: RequestParameters.Builder, config: ServiceClient.Config, request: HttpRequest2) {
    builder.useFips = config.isUseFips
    builder.useDualstack = config.isUseDualstack
}

fun buildRequest(config: ServiceClient.Config, request: HttpRequest2): RequestParameters {
    val builder = RequestParameters.Builder()
    builder.profileName = config.profileName
    applyConfig(builder, config, request)
    // A null endpointUrl leaves endpoint null.
    builder.endpoint = config.endpointUrl?.toString()
    val key = request.attributes.lookup(EncodingSettings.lookupKey)
    val applySettings = builders[key]
    if (applySettings != null) {
        applySettings(builder, request)
    }
    return builder.build()
}
