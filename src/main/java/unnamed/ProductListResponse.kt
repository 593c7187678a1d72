/*
 * Serializable wrapper whose single instances field decodes a list of Product entries.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ProductListResponse(
    val instances: List<Product>,
)
