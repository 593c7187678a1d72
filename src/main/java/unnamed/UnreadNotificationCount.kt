/*
 * The signed-in user's unread counts as the badge endpoints send them (snake-case keys; times in
 * ISO form with their zone).
 */
@file:UseSerializers(ZonedDateTimeSerializer::class)

package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class UnreadNotificationCount(
        @SerialName("fb_release_ct") val fbReleaseCt: Int = 0,
        @SerialName("info_ct") val infoCt: Int = 0,
        @SerialName("info_last_updated_at") val infoLastUpdatedAt: ZonedDateTime? = null,
        @SerialName("like_ct") val likeCt: Int = 0,
        @SerialName("like_last_updated_at") val likeLastUpdatedAt: ZonedDateTime? = null,
        @SerialName("match_favorite_ct") val matchFavoriteCt: Int = 0,
        @SerialName("match_favorite_last_updated_at") val matchFavoriteLastUpdatedAt: ZonedDateTime? = null,
        @SerialName("matched_last_updated_at") val matchedLastUpdatedAt: ZonedDateTime? = null,
        @SerialName("matching_ct") val matchingCt: Int = 0,
        @SerialName("message_ct") val messageCt: Int = 0,
        @SerialName("message_last_updated_at") val messageLastUpdatedAt: ZonedDateTime? = null,
        @SerialName("msg_ct") val msgCt: Int = 0,
        @SerialName("msg_uu") val msgUu: Int = 0,
        @SerialName("adviser_uu") val adviserUu: Int = 0,
        @SerialName("photo_req_ct") val photoReqCt: Int = 0,
        @SerialName("visitor_checked_date") val visitorCheckedDate: ZonedDateTime? = null,
        @SerialName("visitor_ct") val visitorCt: Int = 0,
        @SerialName("visitor_last_updated_at") val visitorLastUpdatedAt: ZonedDateTime? = null,
        @SerialName("pairs_report_weekly") val pairsReportWeekly: Boolean = false
)

/** ZonedDateTime to and from its ISO text, for kotlinx.serialization. */
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ZonedDateTime = ZonedDateTime.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: ZonedDateTime) = encoder.encodeString(value.toString())
}
