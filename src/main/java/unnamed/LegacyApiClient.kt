/*
 * The adviser talk's REST calls in the legacy Rx form that AdviserRepository chains on: the newest
 * messages (GET adviser/message), the messages older than one already shown (the same, with
 * max_send_time), and the answer to a quick reply (POST adviser/quick_reply), which tells what to do
 * next. The paths are this build's (no file of the app names them); the API stand-in answers them.
 */
package unnamed

import jp.garrator.android.pairs.adviser.data.remote.AdviserMessageListResponse
import jp.garrator.android.pairs.adviser.data.remote.QuickReplyAnswerResponse
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class LegacyApiClient(private val adviserApi: AdviserApi) {
    fun getAdviserMessages(): Single<List<AdviserMessage>> =
        adviserApi.fetchMessages(null).map { it.toMessages() }

    fun getOlderAdviserMessages(oldestMessage: AdviserMessage): Single<List<AdviserMessage>> =
        adviserApi.fetchMessages(oldestMessage.sendTime).map { it.toMessages() }

    fun sendAdviserQuickReply(bubble: AdviserMessage.BubbleFromMe, messageText: String): Single<PostActionState> =
        adviserApi.answerQuickReply(QuickReplyAnswerBody(bubble.talkId, bubble.clientIssuedCode, messageText))
            .map { it.postAction.resolveAction() }

    @Serializable
    data class QuickReplyAnswerBody(
        @SerialName("talk_id") val talkId: String,
        @SerialName("client_issued_code") val clientIssuedCode: String,
        val message: String,
    )

    interface AdviserApi {
        @GET("adviser/message")
        fun fetchMessages(@Query("max_send_time") maxSendTime: Long?): Single<AdviserMessageListResponse>

        @POST("adviser/quick_reply")
        fun answerQuickReply(@retrofit2.http.Body body: QuickReplyAnswerBody): Single<QuickReplyAnswerResponse>
    }
}
