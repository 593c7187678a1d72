/*
 * The picked-community answer when nothing is picked today, registered under the type name
 * "empty": the section's title and the hint button's deep link, as CommunityPickedIdealResponse
 * carries them beside its community.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("empty")
data class CommunityPickedEmptyResponse(
    val title: String,
    @SerialName("hint_button_deeplink") val hintButtonDeeplink: String,
) : SerializableBase()
