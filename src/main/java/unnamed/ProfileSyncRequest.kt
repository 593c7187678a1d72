/*
 * The body of the profile sync (POST me/repro): the analytics distinct id of this user.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileSyncRequest(
    @SerialName("mixpanel_distinct_id") val mixpanelDistinctId: String,
)
