/*
 * The video_call endpoints' JSON that VideoDateClient reads and sends beside StartResponse: one event of a call
 * (EventBody's events), which call type is ongoing with a partner (video_call/ongoing) and whether a call with them
 * can start (video_call/status). The field names are guesses: no file names them.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventItem(
    val name: String,
    @SerialName("member_time") val memberTime: String,
)

@Serializable
data class OngoingResponse(
    @SerialName("call_type") val callType: Int? = null,
) {
    /** No call, or an unlisted type, is Unknown. */
    fun toCallFeatureType() = CallFeatureType.fromId(callType)
}

@Serializable
data class StatusResponse(
    val available: Boolean,
    @SerialName("app_id") val appId: String? = null,
    @SerialName("minutes_limit") val minutesLimit: Int = 0,
    val message: String? = null,
) {
    /** Available with an app id is a date of minutesLimit minutes; else the server's message, or the plain one. */
    fun toAvailability(): VideoDateAvailability =
        if (available && appId != null) {
            VideoDateAvailability.Available.Dating(appId, minutesLimit)
        } else {
            VideoDateAvailability.NotAvailable(message, R.string.call_result_something_wrong)
        }
}
