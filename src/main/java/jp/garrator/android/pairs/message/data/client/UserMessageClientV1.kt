/*
 * Sends text, sticker and photo messages to a partner through a single postMessage endpoint and
 * converts each response to a Message. Every send runs inside executeRequest and returns a Result.
 * A photo is uploaded through PhotoClient first, so only its uploaded path is posted. The
 * clientIssuedCode goes into every body unchanged.
 */
package jp.garrator.android.pairs.message.data.client

import android.app.Application
import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
import unnamed.Body
import unnamed.CropHelper
import unnamed.ExceptionMapper
import unnamed.MessageResponse
import unnamed.Path2
import unnamed.Post
import unnamed.UserMessageBody

class UserMessageClientV1(
    private val context: Application,
    private val service: MessageApi,
    private val photoClient: PhotoClient,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler
    
    /**
     * isToxic defaults to false, so callers that omit it post the text without the flag.
     */
    suspend fun sendText(
        partnerId: String,
        message: String,
        clientIssuedCode: String,
        isToxic: Boolean = false
    ): Result<Message> {
        return executeRequest {
            service.postMessage(
                partnerId = partnerId,
                body = UserMessageBody.TextBody(clientIssuedCode, message, isToxic)
            ).toMessage()
        }
    }
    
    suspend fun sendStamp(
        partnerId: String,
        stampId: Stamp.ID,
        clientIssuedCode: String,
    ): Result<Message> {
        return executeRequest {
            // The stamp's ID wrapper is unwrapped to its raw value for the sticker body.
            service.postMessage(
                partnerId = partnerId,
                body = UserMessageBody.StickerBody(clientIssuedCode, stampId.value)
            ).toMessage()
        }
    }
    
    suspend fun sendPhoto(
        partnerId: String,
        photo: Uri,
        clientIssuedCode: String,
    ): Result<Message> {
        return executeRequest {
            // Upload the photo first, then post the uploaded photo's reference as the message
            val bitmap = CropHelper.loadBitmap(context, photo)
            // getOrThrow turns a failed upload into an exception inside the executeRequest block,
            // so postMessage is never reached and no message is posted without a photo.
            val response = photoClient.upload(PhotoType.MESSAGE, bitmap).getOrThrow()

            service.postMessage(
                partnerId = partnerId,
                body = UserMessageBody.PhotoBody(clientIssuedCode, response.id)
            ).toMessage()
        }
    }
    
    /**
     * One endpoint serves all three message kinds, and the UserMessageBody subtype decides which
     * kind is sent. partnerId fills the partner_id placeholder in the path.
     */
    interface MessageApi {
        @Post("user_message/{partner_id}")
        suspend fun postMessage(
            @Path2("partner_id") partnerId: String,
            @Body body: UserMessageBody
        ): MessageResponse
    }
}
