/*
 * Decodes a reaction status payload with an expiry instant and a count of remaining seconds, then
 * maps it to the paid status value.
 */
package unnamed

import java.time.Duration
import java.time.OffsetDateTime
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionPaidStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.ReactionStatusResponse")
data class ReactionStatusResponse(
    // 期限
    @SerialName("expired_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val expiredAt: OffsetDateTime,

    // 残時間
    @SerialName("remaining_sec")
    val remainingSec: Long,
) {
    /**
     * Keeps the offset of the expiry time and turns the seconds into a Duration, so 90 becomes
     * 1m30s. Both values are copied as received and neither is computed from the other.
     */
    fun toPaidStatus(): GroupTalkReactionPaidStatus.Paid = GroupTalkReactionPaidStatus.Paid(
        expiredAt = expiredAt.toZonedDateTime(),
        leftTime = Duration.ofSeconds(remainingSec)
    )
}
