/*
 * Builds the Polly service URL from endpoint parameters. A custom endpoint is used directly, but
 * only if neither FIPS nor dual-stack is requested. Otherwise the region is mapped to a partition,
 * and the FIPS and dual-stack flags pick the host, each needing that partition's support. Any
 * combination that isn't supported throws EndpointProviderException.
 */
package unnamed

import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException
import aws.smithy.kotlin.runtime.net.url.Url

internal class PollyEndpointResolver : PopupImageStore {

    override suspend fun resolve(parameters: EndpointParameters): ResolvedEndpoint {
        // The flags are nullable Booleans, so only an explicit true counts as a request, and null
        // is treated like false.
        parameters.endpoint?.let {
            if (parameters.useFips == true) {
                throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
            }
            if (parameters.useDualStack == true) {
                throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
            }
            return ResolvedEndpoint(Url.parse(it))
        }

        parameters.region?.let { region ->
            val partition = resolvePartition(region)
            partition?.let {
                // Both flags are checked together first, so a partition that supports only one of
                // them fails here and never reaches the single-flag branches.
                if (parameters.useFips == true && parameters.useDualStack == true) {
                    if (it.supportsFIPS == true && it.supportsDualStack == true) {
                        return ResolvedEndpoint(Url.parse("https://polly-fips.$region.${partition.dnsSuffix}"))
                    }
                    throw EndpointProviderException("FIPS and DualStack are enabled, but this partition does not support one or both")
                }
                if (parameters.useFips == true) {
                    if (partition.supportsFIPS == true) {
                        return ResolvedEndpoint(Url.parse("https://polly-fips.$region.${partition.dnsSuffix}"))
                    }
                    throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS")
                }
                if (parameters.useDualStack == true) {
                    if (partition.supportsDualStack == true) {
                        return ResolvedEndpoint(Url.parse("https://polly.$region.${partition.dnsSuffix}"))
                    }
                    throw EndpointProviderException("DualStack is enabled but this partition does not support DualStack")
                }
                return ResolvedEndpoint(Url.parse("https://polly.$region.${partition.dnsSuffix}"))
            }
        }

        // Reached when the region is null or resolvePartition returns null for it.
        throw EndpointProviderException("Invalid Configuration: Missing Region")
    }
}
