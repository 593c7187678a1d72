/*
 * A token pair decoded with kotlinx.serialization from the JSON keys refresh_token and
 * pairs_token; both keys are required.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResult(
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("pairs_token")
    val pairsToken: String,
)
