/*
 * Sends a text message to a partner through a service endpoint and maps the response into a
 * Message. The client-issued code travels with the text inside the request body.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message
import unnamed.Body
import retrofit2.http.Path

class MessageRepository(
    private val service: MessageService,
) {
    fun sendUserMessage(
        partnerId: String,
        message: String,
        clientIssuedCode: String
    ): Single<Message> = service.fetchUserMessage(
        partnerId, UserMessageBody.TextBody(
            clientIssuedCode = clientIssuedCode,
            message = message
        )
    )
        .map { it.toMessage() }

    interface MessageService {
        /**
         * The partner_id path segment is filled from partnerId.
         */
        @vr2("user_message/{partner_id}")
        fun fetchUserMessage(
            @Path("partner_id") partnerId: String,
            @Body userMessageBody: UserMessageBody,
        ): Single<MessageResponse>
    }
}
