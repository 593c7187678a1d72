/*
 * Stores an endpoint's auth-scheme list in its typed attributes.
 */
package unnamed

/**
 * Typed key for the list, and reads through it fall back to an empty list.
 */
public val EndpointAuthSchemesKey = AttributeKey<List<Item>>("aws.smithy.kotlin#endpointAuthSchemes")

/**
 * The auth schemes stored in this endpoint's attributes, or an empty list when none are set.
 */
public val Endpoint.endpointAuthSchemes: List<Item>
    get() = attributes.getOrNull(EndpointAuthSchemesKey) ?: emptyList()
