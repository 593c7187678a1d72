/*
 * Deserializes the service availability payload, whose flags arrive as integers under snake_case
 * keys. toModel turns it into a ServiceAvailability with Boolean flags and a parsed start time.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServiceAvailableResponse(
    @SerialName("private_mode")
    val privateMode: Int,
    @SerialName("read_mark_appeal")
    val readMarkAppeal: Int,
    @SerialName("is_group_talk_enabled")
    val isGroupTalkEnabled: Int = false.toInt(),
    @SerialName("commit_membership_enabled_at")
    val committedOptionEnabledAt: String? = null
) {
    fun toModel(): ServiceAvailability {
        // A missing commit_membership_enabled_at gives a null start time without any parsing.
        val startTime = committedOptionEnabledAt?.parseZonedDateTimeOrNull()
        return ServiceAvailability(
            privateMode = privateMode.toBoolean(),
            readMarkAppeal = readMarkAppeal.toBoolean(),
            isGroupTalkEnabled = isGroupTalkEnabled.toBoolean(),
            committedOptionEnabledAt = startTime
        )
    }
}
