/*
 * Fetches the chat messages with one partner from the REST API, newest first, a page of count
 * messages at a time (GET user_message/{partner_id}): the newest page, or with latestMessage the
 * page sent before that message (max, its sent time in microseconds). Each entry is converted to a
 * Message2; failures come back as the Result's mapped error.
 */
package jp.garrator.android.pairs.message.data.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ErrorHandler
import unnamed.ExceptionMapper
import unnamed.Message2
import unnamed.MessageListResponse

class UserMessageClientV2(
    private val service: MessageService,
    private val errorHandler: ErrorHandler,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetchMessages(
        userId: String,
        count: Int,
        latestMessage: Message2? = null,
    ): Result<List<Message2>> = runApiCatching {
        service.fetchMessages(userId, count, latestMessage?.sentAtMicros).toDomainInstances()
    }

    interface MessageService {
        @GET("user_message/{partner_id}")
        suspend fun fetchMessages(
            @Path("partner_id") partnerId: String,
            @Query("count") count: Int,
            @Query("max") max: Long?,
        ): MessageListResponse
    }
}
