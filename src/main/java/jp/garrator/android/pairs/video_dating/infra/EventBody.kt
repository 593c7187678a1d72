/*
 * Serializable payload with a partner id, a channel name and a list of events, using partner_id
 * and channel_name as the JSON keys.
 */
package jp.garrator.android.pairs.video_dating.infra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.EventItem

@Serializable
@SerialName("jp.garrator.android.pairs.video_dating.infra.EventBody")
data class EventBody(
    @SerialName("partner_id")
    val partnerId: String,
    @SerialName("channel_name")
    val channelName: String,
    val events: List<EventItem>,
)
