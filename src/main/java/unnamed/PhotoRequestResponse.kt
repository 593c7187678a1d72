/*
 * Serializable response model that wraps a single partner ApiResponse2 payload.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class PhotoRequestResponse(
    val partner: ApiResponse2,
)
