/*
 * Reads a group talk room from JSON and turns it into one of four GroupTalkRoom states. The caller
 * picks the state through the public status field, because the other fields are private and can
 * only be read through these methods. Every conversion wraps the id in GroupTalkRoom.ID and maps
 * each member through toSummary. Every conversion also turns the offset timestamps into
 * LocalDateTime in the device's default zone. Only Scheduled receives requiresOpening, and only
 * Ongoing receives a computed remaining time.
 */
package unnamed

import java.time.Duration
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

typealias GroupTalkRoomResponse = RoomResponse

/**
 * The explicit class serial name fixes the name used for this type, so it does not follow the
 * Kotlin package or class name.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.RoomResponse")
data class RoomResponse(
    private val id: Long,
    private val name: String,
    private val members: List<RoomMemberResponse>,
    @SerialName("expired_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    private val expiredAt: OffsetDateTime,
    @SerialName("max_members")
    private val maxMembers: Int,
    @SerialName("is_even")
    private val isEven: Boolean,
    @SerialName("requires_opening")
    private val requiresOpening: Boolean,
    @SerialName("elapsed_sec")
    private val elapsedSec: Long,
    @SerialName("created_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    private val createdAt: OffsetDateTime,
    @SerialName("start_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    private val startAt: OffsetDateTime,
    val status: String,
) {
    /**
     * ZoneId.systemDefault is read each time this runs, so the same response gives different wall
     * times on differently set devices; an expiredAt of 12:00+00:00 becomes 21:00 on a device at
     * UTC+9.
     */
    fun toScheduledRoom(): GroupTalkRoom.Scheduled {
        return GroupTalkRoom.Scheduled(
            id = GroupTalkRoom.ID(id),
            name = name,
            members = members.map { it.toSummary() },
            maxMembers = maxMembers,
            isEven = isEven,
            canOpen = requiresOpening,
            createdAt = LocalDateTime.ofInstant(createdAt.toInstant(), ZoneId.systemDefault()),
            startAt = LocalDateTime.ofInstant(startAt.toInstant(), ZoneId.systemDefault()),
            elapsedSec = elapsedSec,
            expiredAt = LocalDateTime.ofInstant(expiredAt.toInstant(), ZoneId.systemDefault()),
        )
    }

    /**
     * Matches the Scheduled mapping, except that requiresOpening is dropped.
     */
    fun toWaitingRoom(): GroupTalkRoom.Waiting {
        return GroupTalkRoom.Waiting(
            id = GroupTalkRoom.ID(id),
            name = name,
            members = members.map { it.toSummary() },
            maxMembers = maxMembers,
            isEven = isEven,
            createdAt = LocalDateTime.ofInstant(createdAt.toInstant(), ZoneId.systemDefault()),
            startAt = LocalDateTime.ofInstant(startAt.toInstant(), ZoneId.systemDefault()),
            elapsedSec = elapsedSec,
            expiredAt = LocalDateTime.ofInstant(expiredAt.toInstant(), ZoneId.systemDefault()),
        )
    }

    /**
     * The remaining time is measured from createdAt plus elapsedSec to expiredAt. With createdAt
     * at 10:00, elapsedSec of 600 and expiredAt at 11:00, it runs from 10:10 to 11:00, giving 50
     * minutes. When elapsedSec passes the expiry, the Duration comes out negative.
     */
    fun toOngoingRoom(): GroupTalkRoom.Ongoing {
        return GroupTalkRoom.Ongoing(
            id = GroupTalkRoom.ID(id),
            name = name,
            members = members.map { it.toSummary() },
            maxMembers = maxMembers,
            isEven = isEven,
            createdAt = LocalDateTime.ofInstant(createdAt.toInstant(), ZoneId.systemDefault()),
            startAt = LocalDateTime.ofInstant(startAt.toInstant(), ZoneId.systemDefault()),
            elapsedSec = elapsedSec,
            expiredAt = LocalDateTime.ofInstant(expiredAt.toInstant(), ZoneId.systemDefault()),
            // Time between (createdAt + elapsedSec) and expiredAt, in the system zone
            remainingTime = Duration.between(
                LocalDateTime.ofInstant(createdAt.toInstant(), ZoneId.systemDefault()).plusSeconds(elapsedSec),
                LocalDateTime.ofInstant(expiredAt.toInstant(), ZoneId.systemDefault())
            )
        )
    }

    /**
     * Fills the same fields as Waiting; no remaining time is computed for a closed room.
     */
    fun toClosedRoom(): GroupTalkRoom.Closed {
        return GroupTalkRoom.Closed(
            id = GroupTalkRoom.ID(id),
            name = name,
            members = members.map { it.toSummary() },
            maxMembers = maxMembers,
            isEven = isEven,
            createdAt = LocalDateTime.ofInstant(createdAt.toInstant(), ZoneId.systemDefault()),
            startAt = LocalDateTime.ofInstant(startAt.toInstant(), ZoneId.systemDefault()),
            elapsedSec = elapsedSec,
            expiredAt = LocalDateTime.ofInstant(expiredAt.toInstant(), ZoneId.systemDefault()),
        )
    }
}
