/*
 * Turns a decoded message payload into the app's Message2 model. Decoding picks one BodyResponse
 * subclass and one SenderResponse subclass by their serial names, such as "text", "sticker" or
 * "user". toMessage then asks each of them for its model form and turns the integer flags into
 * booleans through intToBool. The classes share no state, so each call builds a new Message2 from
 * whatever was decoded.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.message.data.response.MessageResponse")
data class MessageResponse2(
    val body: BodyResponse,
    val sender: SenderResponse,
    @SerialName("sent_at") val sentAt: Long,
    @SerialName("unread_status") val unreadStatus: Int,
    @SerialName("client_issued_code")
    val clientIssuedCode: String,
    @SerialName("updated_at") val updatedAt: String,
) {
    @Serializable
    @SerialName("jp.garrator.android.pairs.message.data.response.MessageResponse.BodyResponse")
    sealed class BodyResponse {
        /**
         * Each body variant maps to exactly one Message.Body, so adding a variant means adding
         * both a serial name here and a matching model case.
         */
        abstract fun toModel(): Message.Body

        /**
         * text falls back to an empty string when absent, but reviewStatus and isVisible have no
         * defaults, so a text body without them fails to decode.
         */
        @Serializable
        @SerialName("text")
        data class Text(
            val type: String = "",
            val text: String = "",
            @SerialName("review_status")
            val reviewStatus: Int,
            @SerialName("is_visible")
            val isVisible: Int,
            val bother: BotherResponse = BotherResponse(),
        ) : BodyResponse() {
            /**
             * A missing bother field is decoded as BotherResponse(), so toBother is always called
             * on a non-null value.
             */
            override fun toModel() =
                Message.Body.Text(
                    text,
                    jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus.findById(
                        reviewStatus,
                    ),
                    intToBool(
                        isVisible,
                    ),
                    bother.toBother(),
                )
        }

        /**
         * isOldSticker defaults to true, so a payload that omits the flag is treated as a legacy
         * sticker.
         */
        @Serializable
        @SerialName("sticker")
        data class Sticker(
            val type: String = "",
            @SerialName("sticker_id")
            val stickerId: Long = 0,
            @SerialName("sticker_package_id")
            val stickerPackageId: Long = 0,
            @SerialName("image_url")
            val imageUrl: String = "",
            @SerialName("image_alt")
            val imageAlt: String = "",
            @SerialName("is_old_sticker")
            val isOldSticker: Boolean = true,
            @SerialName("is_visible")
            val isVisible: Int,
        ) : BodyResponse() {
            override fun toModel(): Message.Body {
                // Old stickers keep only the id, URL and visibility. For example, stickerId 12
                // with package 5 and isOldSticker false gives Stamp2(12, 5, url, alt, visible),
                // while the same data with the flag true gives Sticker(12, url, visible) and drops
                // the package id and alt text.
                return if (isOldSticker) {
                    Message.Body.Sticker(
                        stickerId,
                        imageUrl,
                        intToBool(isVisible),
                    )
                } else {
                    Message.Body.Stamp(
                        stickerId,
                        stickerPackageId,
                        imageUrl,
                        imageAlt,
                        intToBool(isVisible),
                    )
                }
            }
        }

        @Serializable
        @SerialName("image")
        data class Image(
            val type: String = "",
            val url: String = "",
            @SerialName("is_visible") val isVisible: Int,
        ) : BodyResponse() {
            /**
             * A missing url reaches Image2 as an empty string rather than null.
             */
            override fun toModel() =
                Message.Body.Image(
                    url,
                    intToBool(
                        isVisible,
                    ),
                )
        }

        @Serializable
        @SerialName("approach_like_text")
        data class ApproachLikeText(
            val type: String = "",
            val text: String,
        ) : BodyResponse() {
            /**
             * The like and look approach bodies carry only their text, with no visibility flag to
             * convert.
             */
            override fun toModel(): Message.Body = Message.Body.Like(text)
        }

        @Serializable
        @SerialName("approach_look_text")
        data class ApproachLookText(
            val type: String = "",
            val text: String,
        ) : BodyResponse() {
            override fun toModel(): Message.Body = Message.Body.Look(text)
        }

        @Serializable
        @SerialName("met_survey")
        data class MetSurvey(
            val type: String = "",
            val answer: Long,
            @SerialName("is_visible_only_to_me") val isVisibleOnlyToMe: Boolean? = null,
        ) : BodyResponse() {
            /**
             * answer is required. For example, answer 3 passes through as 3, and isVisibleOnlyToMe
             * stays null when the payload leaves it out.
             */
            override fun toModel(): Message.Body =
                Message.Body.MetSurvey(
                    // an answer of 0 is passed on as no answer
                    if (answer == 0L) null else answer,
                    isVisibleOnlyToMe,
                )
        }

        @Serializable
        @SerialName("callout")
        data class CallOut(
            val type: String = "",
            val title: String,
            val headline: String? = null,
            @SerialName("icon_url") val icon: String? = null,
            @SerialName("is_visible_only_to_me") val isVisibleOnlyToMe: Boolean? = null,
            val actions: List<Action>? = null,
        ) : BodyResponse() {
            /**
             * A null actions list stays null, while an empty list maps to an empty list, so the
             * model can tell the two cases apart.
             */
            override fun toModel(): Message.Body =
                Message.Body.CallOut(
                    title,
                    headline,
                    icon,
                    isVisibleOnlyToMe,
                    actions?.map { action -> action.toModel() },
                )

            @Serializable
            @SerialName("action")
            data class Action(
                val title: String,
                @SerialName("deeplink")
                val deepLink: String,
            ) {
                // Each action keeps its title and the value read from the "deeplink" key, in that
                // order.
                fun toModel() =
                    Message.Body.CallOut.Action(
                        title,
                        deepLink,
                    )
            }
        }

        @Serializable
        @SerialName("unknown")
        data class Unknown(
            val type: String = "",
        ) : BodyResponse() {
            /**
             * An unrecognised body is collapsed to Message.Body.Empty and keeps none of its data.
             */
            override fun toModel(): Message.Body = Message.Body.Empty
        }
    }

    @Serializable
    @SerialName("jp.garrator.android.pairs.message.data.response.MessageResponse.SenderResponse")
    sealed class SenderResponse {
        abstract fun toModel(): Message.Sender

        @Serializable
        @SerialName("user")
        data class User(
            val type: String = "",
            val id: String,
        ) : SenderResponse() {
            /**
             * Only the user sender carries an id, and it is passed through as is.
             */
            override fun toModel(): Message.Sender = Message.Sender.User(id)
        }

        @Serializable
        @SerialName("service")
        data class Service(
            val type: String = "",
        ) : SenderResponse() {
            /**
             * Service senders carry nothing beyond their type, so Service2 is built without
             * arguments.
             */
            override fun toModel(): Message.Sender = Message.Sender.Service()
        }

        @Serializable
        @SerialName("unknown")
        data class Unknown(
            val type: String = "",
        ) : SenderResponse() {
            override fun toModel(): Message.Sender = Message.Sender.Unknown()
        }
    }

    /**
     * The arguments are passed in a fixed order: body, sender, sent time, unread flag and the
     * wrapped client-issued code. The body and sender models are rebuilt on every call.
     */
    fun toMessage(): Message2 {
        return Message2(
            body.toModel(),
            sender.toModel(),
            sentAt,
            intToBool(
                unreadStatus,
            ),
            ClientIssuedCode(clientIssuedCode),
        )
    }
}
