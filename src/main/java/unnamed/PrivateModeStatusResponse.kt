/*
 * Maps JSON private-mode status into a PrivateModeStatus. The integer active_status becomes a
 * boolean, and the viewer count is copied as countViewableMePartner. UpdateRequest is the body that
 * turns private mode on (1) or off (0).
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateModeStatusResponse(
    @SerialName("active_status")
    val activeStatus: Int,
    @SerialName("count_viewable_me_partner")
    val countViewableMePartner: Int,
) {
    fun toPrivateModeStatus(): PrivateModeStatus = PrivateModeStatus(
        status = activeStatus.toBoolean(),
        countViewableMePartner = countViewableMePartner,
    )

    @Serializable
    data class UpdateRequest(@SerialName("active_status") val activeStatus: Int)
}
