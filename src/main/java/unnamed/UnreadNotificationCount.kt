/*
 * The signed-in user's unread counts as the badge endpoints send them (keys as the fields are
 * named; times in ISO form with their zone).
 */
@file:UseSerializers(ZonedDateTimeSerializer::class)

package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class UnreadNotificationCount(
        val fbReleaseCt: Int = 0,
        val infoCt: Int = 0,
        val infoLastUpdatedAt: ZonedDateTime? = null,
        val likeCt: Int = 0,
        val likeLastUpdatedAt: ZonedDateTime? = null,
        val matchFavoriteCt: Int = 0,
        val matchFavoriteLastUpdatedAt: ZonedDateTime? = null,
        val matchedLastUpdatedAt: ZonedDateTime? = null,
        val matchingCt: Int = 0,
        val messageCt: Int = 0,
        val messageLastUpdatedAt: ZonedDateTime? = null,
        val msgCt: Int = 0,
        val msgUu: Int = 0,
        val adviserUu: Int = 0,
        val photoReqCt: Int = 0,
        val visitorCheckedDate: ZonedDateTime? = null,
        val visitorCt: Int = 0,
        val visitorLastUpdatedAt: ZonedDateTime? = null,
        val pairsReportWeekly: Boolean = false
)

/** ZonedDateTime to and from its ISO text, for kotlinx.serialization. */
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ZonedDateTime = ZonedDateTime.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: ZonedDateTime) = encoder.encodeString(value.toString())
}
