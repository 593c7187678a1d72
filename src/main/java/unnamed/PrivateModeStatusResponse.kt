/*
 * Maps JSON private-mode status into a PrivateModeStatus. The integer active_status becomes a
 * boolean through BoolConverter, and the viewer count is copied as countAllow.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PrivateModeStatusResponse(
    @SerialName("active_status")
    val activeStatus: Int,
    @SerialName("count_viewable_me_partner")
    val countViewableMePartner: Int,
) {
    fun toPrivateModeStatus(): PrivateModeStatus = PrivateModeStatus(
        isPrivateMode = BoolConverter.toBoolean(activeStatus),
        countAllow = countViewableMePartner,
    )
}
