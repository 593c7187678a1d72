/*
 * Response bodies of ShotDateService that no other file declares, with the fields that the
 * shot-date repositories read: the theme list, a partner search, the call room (polled until it is
 * ready), a call's continue and start, and the user's call tickets.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShotDateThemeResponse(val items: List<Item> = emptyList()) {
    @Serializable
    data class Item(
        val id: Long,
        val name: String,
        @SerialName("image_url") val imageUrl: String,
        val description: String,
    )
}

@Serializable
data class ShotDatePartnerSearchResponse(
    @SerialName("is_found") val isFound: Boolean,
    @SerialName("partner_id") val partnerId: String = "",
    @SerialName("not_found_reason") val notFoundReason: String? = null,
)

@Serializable
data class ShotDateRoomPollResponse(
    val room: Room? = null,
    val token: Token? = null,
) {
    /** The room is not ready while the server has not given both the room and its token. */
    fun isPending(): Boolean = room == null || token == null

    @Serializable
    data class Room(
        @SerialName("room_id") val roomId: Long,
        @SerialName("session_id") val sessionId: String,
        @SerialName("session_id_secondary") val sessionIdSecondary: String,
    )

    @Serializable
    data class Token(val value: String, val key: String)
}

@Serializable
data class ShotDateContinueCallResponse(
    @SerialName("partner_active") val partnerActive: Boolean,
)

@Serializable
data class ShotDateStartCallResponse(
    @SerialName("started_at") val startedAt: Long,
)

@Serializable
data class ShotDateCallCountStatusResponse(
    @SerialName("ticket_id") val ticketId: Long,
    @SerialName("remaining_count") val remainingCount: Int,
    @SerialName("max_count") val maxCount: Int? = null,
    @SerialName("paid_count") val paidCount: Int = 0,
)
