/*
 * Serializable popup payload holding an id, a deeplink and a was-displayed flag; toRunDeeplink
 * copies all three into the domain RunDeeplink.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.RunDeeplink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RunDeeplinkResponse(
    @SerialName("id") val id: Long,
    val deeplink: String,
    @SerialName("was_displayed") val wasDisplayed: Boolean
) : PopupResponse {
    fun toRunDeeplink(): RunDeeplink {
        return RunDeeplink(
            id,
            deeplink,
            wasDisplayed
        )
    }
}
