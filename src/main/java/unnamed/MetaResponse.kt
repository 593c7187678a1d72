/*
 * Serializable response carrying only a name, with its serial name set explicitly instead of
 * derived from the class.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.app.system.data.response.MetaResponse")
data class MetaResponse(
    val name: String,
)
