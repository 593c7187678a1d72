/*
 * Holds a room's first-message review states, send times and dating intention, and is serializable
 * so it can be passed whole; its one method decides from the two send times whether messages in
 * the room may be deleted.
 */
package jp.garrator.android.pairs.message.data.response

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.message.domain.oktodate.DatingIntention

data class MessageStatus(
        val partnerFirstMessageReviewStatus: ReviewStatus,
        val meFirstMessageReviewStatus: ReviewStatus,
        val roomAvailableMinMessageSendTime: Long?,
        val roomFirstMessageSendTime: Long?,
        val datingIntention: DatingIntention?,
        val hasMeFirstMessageReviewStatus: Boolean
) : Serializable {

    /**
     * メッセージ削除可否を判定
     */
    fun isAvailableDeleteMessage(): Boolean {

        // For example, times 200 and 100 give true while 100 and 200 give false; with no own send
        // time, deletion is allowed only if the room's first time exists, and both null gives
        // false.
        return if (roomAvailableMinMessageSendTime != null && roomFirstMessageSendTime != null) {
            // 自分がそのユーザーに送った最初のメッセージ送信日 > 指定メッセージと自分間の一番最初のメッセージ送信日
            roomAvailableMinMessageSendTime > roomFirstMessageSendTime
        } else {
            // 自分からメッセージ送信なし
            roomAvailableMinMessageSendTime == null && roomFirstMessageSendTime != null
        }

    }
}
