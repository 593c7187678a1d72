/*
 * Fetches the state of the chat with one partner from the REST API (GET user_message/{partner_id}/status):
 * the review status of each side's first message, the send times that decide whether messages
 * can be deleted, and the partner's "OK to date" intentions, as a MessageStatus.
 */
package jp.garrator.android.pairs.message.data.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.message.data.response.MessageStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.Path
import unnamed.DatingIntentionResponse
import unnamed.ErrorHandler
import unnamed.ExceptionMapper

/**
 * Reads the status of the chat with one partner and returns it as a MessageStatus inside a Result.
 */
class UserMessageStatusClient(
    private val service: StatusService,
    private val errorHandler: ErrorHandler,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * The request and the conversion both run inside runApiCatching, so a failure in either one
     * ends up in the same Result.
     */
    suspend fun fetchStatus(partnerId: String): Result<MessageStatus> = runApiCatching {
        service.fetchStatus(partnerId).toMessageStatus()
    }

    /**
     * Only the partner's review status is required. Each other field falls back to null when the
     * JSON leaves it out.
     */
    @Serializable
    data class StatusResponse(
        @SerialName("partner_first_message_review_status") val partnerFirstMessageReviewStatus: Int,
        @SerialName("me_first_message_review_status") val meFirstMessageReviewStatus: Int? = null,
        @SerialName("room_available_min_message_send_time") val roomAvailableMinMessageSendTime: Long? = null,
        @SerialName("room_first_message_send_time") val roomFirstMessageSendTime: Long? = null,
        @SerialName("dating_intention") val datingIntention: DatingIntentionResponse? = null,
    ) {
        /**
         * A missing own review status becomes ReviewStatus.WAITING, and
         * hasMeFirstMessageReviewStatus records whether the server sent one. So null gives WAITING
         * with the flag false, while a sent id gives findById(id) with the flag true. The two send
         * times pass through unchanged, and a missing datingIntention stays null.
         */
        fun toMessageStatus() = MessageStatus(
            partnerFirstMessageReviewStatus = ReviewStatus.findById(partnerFirstMessageReviewStatus),
            meFirstMessageReviewStatus = meFirstMessageReviewStatus?.let(ReviewStatus::findById) ?: ReviewStatus.WAITING,
            roomAvailableMinMessageSendTime = roomAvailableMinMessageSendTime,
            roomFirstMessageSendTime = roomFirstMessageSendTime,
            datingIntention = datingIntention?.toDatingIntention(),
            hasMeFirstMessageReviewStatus = meFirstMessageReviewStatus != null,
        )
    }

    interface StatusService {
        /**
         * The partnerId argument fills the {partner_id} segment of the path.
         */
        @GET("user_message/{partner_id}/status")
        suspend fun fetchStatus(@Path("partner_id") partnerId: String): StatusResponse
    }
}
