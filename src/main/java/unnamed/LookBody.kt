/*
 * Defines the two serializable look message bodies; each SerialName fixes the type value written
 * for that subtype, so serialized data does not depend on class names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LookBody {
    @Serializable
    @SerialName("LookVisibleMessageBody")
    data class LookVisibleMessageBody(
        val message: String,
        val source: String,
    ): LookBody()

    @Serializable
    @SerialName("LookHideMessageBody")
    data class LookHideMessageBody(
        val source: String,
    ): LookBody()
}
