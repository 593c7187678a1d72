/*
 * Models a recommendation response as a sealed set of screen states, each carrying a remaining
 * free like count and an expiration time in seconds, both defaulting to 0 when the JSON omits
 * them. Only Content also carries items and a max user count, and its items decode polymorphically
 * from each object's "type" field. The top-level variant is chosen by ScreenStateSerializer.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = ScreenStateSerializer::class)
sealed interface RealMindRecommendResponse {
    /**
     * Declared on the interface so callers can read it without first matching the concrete state.
     */
    val remainingFreeLikeCount: Int

    /**
     * Unlike the other fields, items has no default, so a Content payload without "items" fails to
     * decode.
     */
    @Serializable
    data class Content(
        @SerialName(value = "remaining_free_like_count")
        override val remainingFreeLikeCount: Int = 0,
        @SerialName(value = "expiration_time")
        val expirationTimeSeconds: Long = 0,
        val items: List<Item>,
        @SerialName(value = "max_user_count")
        val maxUserCount: Int = 0,
    ) : RealMindRecommendResponse {
        @Serializable(with = ItemPolymorphicSerializer::class)
        sealed interface Item {
            @Serializable
            data object Unknown : Item

            /**
             * The partner data is nested under a "partner" key inside the item object.
             */
            @Serializable
            data class Partner(
                val partner: RealMindPartnerItemResponse,
            ) : Item
        }

        // Picks the item type from its "type" field; anything but "partner" becomes Unknown.
        object ItemPolymorphicSerializer : JsonContentPolymorphicSerializer<Item>(
            Item::class
        ) {
            override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Item> {
                // A missing "type" gives null, so it falls through to Unknown, as does a JSON
                // null, whose content is the text null; a non-object element makes jsonObject
                // throw.
                val type = element.jsonObject["type"]?.jsonPrimitive?.content

                return when (type) {
                    "partner" -> Item.Partner.serializer()
                    else -> Item.Unknown.serializer()
                }
            }
        }
    }

    /**
     * Finish, NoPartner, NoData and UnknownResponse have identical fields and differ only by type.
     */
    @Serializable
    data class Finish(
        @SerialName(value = "remaining_free_like_count")
        override val remainingFreeLikeCount: Int = 0,
        @SerialName(value = "expiration_time")
        val expirationTimeSeconds: Long = 0,
    ) : RealMindRecommendResponse

    @Serializable
    data class NoPartner(
        @SerialName(value = "remaining_free_like_count")
        override val remainingFreeLikeCount: Int = 0,
        @SerialName(value = "expiration_time")
        val expirationTimeSeconds: Long = 0,
    ) : RealMindRecommendResponse

    @Serializable
    data class NoData(
        @SerialName(value = "remaining_free_like_count")
        override val remainingFreeLikeCount: Int = 0,
        @SerialName(value = "expiration_time")
        val expirationTimeSeconds: Long = 0,
    ) : RealMindRecommendResponse

    @Serializable
    data class UnknownResponse(
        @SerialName(value = "remaining_free_like_count")
        override val remainingFreeLikeCount: Int = 0,
        @SerialName(value = "expiration_time")
        val expirationTimeSeconds: Long = 0,
    ) : RealMindRecommendResponse
}
