/*
 * Describes boost availability decoded from JSON, with integer values read from the keys "boost"
 * and "boost_point".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.boost.data.response.BoostAvailabilityResponse")
data class BoostAvailabilityResponse(
    @SerialName("boost") val boostAvailable: Int,
    @SerialName("boost_point") val boostPointAvailable: Int
)
