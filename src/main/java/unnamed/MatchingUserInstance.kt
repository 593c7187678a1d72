/*
 * One entry of the user_match list: a matched partner with the match's times, latest messages and
 * status flags, or, in the messaging list, the official adviser chat. toPartnerItem keeps partners
 * only (the matching list); toMatchItem also keeps the adviser (the messaging list). An entry with
 * neither gives null and is dropped by MatchingUserListResponse.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.CategorizedRoomListProvider.MatchContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an entry missing any key still decodes. When their keys are
 * absent, user and adviser stay null, and that is what the two converters below test.
 */
@Serializable
data class MatchingUserInstance(
    val user: ApiResponse2? = null,
    val adviser: AdviserResponse? = null,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("latest_acted_at") val latestActedAt: String = "",
    @SerialName("latest_messages") val latestMessages: List<MessageResponse> = listOf(),
    @SerialName("message_expired_at") val messageExpiredAt: String? = null,
    @SerialName("message_unanswered_status") val messageUnansweredStatus: Int = 0,
    @SerialName("message_unread_status") val messageUnreadStatus: Int = 0,
    @SerialName("read_mark_visible_status") val readMarkVisibleStatus: Int = 0,
    @SerialName("user_match_unread_status") val userMatchUnreadStatus: Int = 0,
    @SerialName("use_default_message") val useDefaultMessage: Int = 0,
) {
    /**
     * These three fields have no defaults, so under kotlinx.serialization an adviser object
     * lacking name, image_url or created_at fails the decoding of the whole entry.
     */
    @Serializable
    data class AdviserResponse(
        val name: String,
        @SerialName("image_url") val imageUrl: String,
        @SerialName("created_at") val createdAt: String,
    )

    /**
     * Gives null when user is absent, whatever adviser holds. Each Int flag becomes true on any
     * nonzero value, so 0 gives false and 1 or 2 gives true. All latest messages are kept, in
     * their order.
     */
    fun toPartnerItem(): MatchPaginationResult.MatchComponent? = user?.let {
        MatchPaginationResult.MatchComponent.PartnerComponent(
            MatchContent(
                partner = it.toDetailPartner(),
                createdAt = createdAt.parseZonedDateTime(),
                latestActedAt = latestActedAt.parseZonedDateTime(),
                latestMessage = latestMessages.map { message -> message.toMessage() },
                messageExpiredAt = parseZonedDateTimeOrNull(messageExpiredAt),
                messageUnansweredStatus = messageUnansweredStatus != 0,
                messageUnreadStatus = messageUnreadStatus != 0,
                readMarkVisibleStatus = readMarkVisibleStatus != 0,
                userMatchUnreadStatus = userMatchUnreadStatus != 0,
                useDefaultMessage = useDefaultMessage != 0,
            )
        )
    }

    /**
     * A partner wins: when both user and adviser are present, the adviser is ignored. The adviser
     * branch runs only with user null, and it too gives null when adviser is null.
     */
    fun toMatchItem(): MatchPaginationResult.MatchComponent? = toPartnerItem()
        ?: adviser?.let {
            // The adviser keeps only the first latest message, so an empty latest_messages list
            // gives null there. Of the status flags, only the unread one is carried over.
            MatchPaginationResult.MatchComponent.OfficialComponent(
                Adviser(
                    name = it.name,
                    imageUrl = it.imageUrl,
                    createdAt = it.createdAt.parseZonedDateTime(),
                    messageUnreadStatus = messageUnreadStatus != 0,
                    latestMessages = latestMessages.firstOrNull()?.toMessage(),
                )
            )
        }
}
