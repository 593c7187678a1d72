/*
 * Request body of an opinion that the user sends from the RealMind opinion box.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class RealMindOpinionRequest(
    val text: String,
)
