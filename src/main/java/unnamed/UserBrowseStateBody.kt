/*
 * The body that UserBrowseStateClient and LegacyUserBrowseStateClient post to user_browse_state:
 * the codes of the browse states to record as seen (the clients send one).
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserBrowseStateBody(
    @SerialName("codes")
    val codes: List<String>,
)
