/*
 * A list of partners as the user_match list sends it: each entry is a partner answer whose
 * "user" may be missing (a member who has since left).
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PartnersResponse(
    @SerialName("instances") val users: List<PartnerResponse> = listOf(),
)
