/*
 * Which services the server makes available to this user, as ServiceAvailableResponse.toModel
 * builds it: private mode, the read-mark appeal, group talk, and when the committed option
 * starts (null when not set). isAvailable answers for private mode, as GetPrivateMode and the
 * settings screen read it.
 */
package unnamed

import java.time.ZonedDateTime

data class ServiceAvailability(
    val privateMode: Boolean,
    val readMarkAppeal: Boolean,
    val isGroupTalkEnabled: Boolean,
    val committedOptionEnabledAt: ZonedDateTime?,
) {
    fun isAvailable(): Boolean = privateMode
}
