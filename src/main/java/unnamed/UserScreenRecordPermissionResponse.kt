/*
 * Serializable response that reads a boolean from JSON key status; toModel wraps it in
 * ScreenRecordPermissionStatus.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.system.data.response.UserScreenRecordPermissionResponse")
data class UserScreenRecordPermissionResponse(
    @SerialName(value = "status")
    val status: Boolean,
) {
    fun toModel() = ScreenRecordPermissionStatus(status)
}
