/*
 * The states of a partner in a community's member search: whether the partner is logged in now,
 * as the API's 0/1 flag, which flag() hands on.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommunityPartnerStates(
    @SerialName("login") val login: Int = 0,
) {
    fun flag(): Int = login
}
