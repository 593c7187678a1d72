/*
 * Represents one room-list entry as one of three fixed variants, each holding a partner and a
 * creation time. Because the class is sealed, a when over it can be exhaustive with no else
 * branch.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message

sealed class CategorizedRoomListProvider {
    data class BoostVisitorContent(
        val partner: Partner.DetailPartner,
        val createdAt: ZonedDateTime,
    ) : CategorizedRoomListProvider()

    /**
     * Unlike the boost variant, favorites and matches also carry a list of latest messages and a
     * nullable message expiry time.
     */
    data class FavoriteContent(
        val partner: Partner.DetailPartner,
        val createdAt: ZonedDateTime,
        val latestMessage: List<Message>,
        val messageExpiredAt: ZonedDateTime?,
    ) : CategorizedRoomListProvider()

    /**
     * Matches add a non-null latest activity time, four independent flags and whether the chat
     * preview shows the default match label, and data-class equality compares all ten fields.
     */
    data class MatchContent(
        val partner: Partner.DetailPartner,
        val createdAt: ZonedDateTime,
        val latestActedAt: ZonedDateTime,
        val latestMessage: List<Message>,
        val messageExpiredAt: ZonedDateTime?,
        val messageUnansweredStatus: Boolean,
        val messageUnreadStatus: Boolean,
        val readMarkVisibleStatus: Boolean,
        val userMatchUnreadStatus: Boolean,
        val useDefaultMessage: Boolean = false,
    ) : CategorizedRoomListProvider()
}
