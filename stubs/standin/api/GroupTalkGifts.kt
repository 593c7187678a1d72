/*
 * The API stand-in's group talk gifts (part of ApiStandIn's state): the gift store's categories and their gifts, the
 * random boxes' contents and odds, and the gifts sent in each room. It answers the gift endpoints in the JSON that the
 * app's GroupTalkClient reads: GET group_call/gift/store/list, GET group_call/gift/store/random_box/information,
 * POST group_call/room/{id}/gift/send (records the gift, 404 for a gift the store doesn't sell) and
 * GET group_call/room/{id}/gift/received (the gifts sent to the signed-in user in that room, oldest first).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class GroupTalkGifts {
    /** A store category: id is its API value (group_call_gift_ticket, like, group_call_gift_random_box…). */
    data class Category(val id: String, val title: String, val description: String, val gifts: List<Gift>)

    /** A gift for sale: stock items for price points, each worth unitPrice; a random box names its type and contents. */
    data class Gift(
        val id: String,
        val stock: Int,
        val price: Int,
        val unitPrice: Int,
        val randomBoxType: String? = null,
        val includedCategories: List<String>? = null,
    )

    /** A random box's odds: its items (category, description) and each random item's percentage. */
    data class RandomBox(val id: String, val type: String, val included: List<Pair<String, String>>, val odds: List<Triple<String, String, Float>>)

    /** A gift sent in a room by sender to receiver. */
    data class Sent(val id: Int, val roomId: Long, val senderId: String, val receiverId: String, val giftId: String)

    val categories = mutableListOf<Category>()
    val randomBoxes = mutableListOf<RandomBox>()
    val sent = mutableListOf<Sent>()

    fun endpoint(method: String, path: String, body: String, userId: String): JsonElement? {
        when ("$method $path") {
            "GET group_call/gift/store/list" -> return buildJsonObject { put("instances", JsonArray(categories.map(::categoryJson))) }
            "GET group_call/gift/store/random_box/information" -> return buildJsonObject {
                put("random_boxes", JsonArray(randomBoxes.map(::randomBoxJson)))
            }
        }
        val segments = path.split('/')
        if (segments.size != 5 || segments[0] != "group_call" || segments[1] != "room" || segments[3] != "gift") return null
        val roomId = segments[2].toLongOrNull() ?: return null
        return when ("$method ${segments[4]}") {
            "POST send" -> {
                val request = Json.parseToJsonElement(body).jsonObject
                val giftId = request["gift_id"]?.jsonPrimitive?.content ?: throw ApiStandIn.HttpError(400, "gift_id missing")
                val receiverId = request["receiver_id"]?.jsonPrimitive?.content ?: throw ApiStandIn.HttpError(400, "receiver_id missing")
                find(giftId) ?: throw ApiStandIn.HttpError(404, "no gift $giftId")
                val gift = Sent((sent.maxOfOrNull { it.id } ?: 0) + 1, roomId, userId, receiverId, giftId)
                sent += gift
                buildJsonObject { put("gift_id", gift.id) }
            }
            "GET received" -> buildJsonObject {
                put("gifts", JsonArray(sent.filter { it.roomId == roomId && it.receiverId == userId }.map(::sentJson)))
            }
            else -> null
        }
    }

    private fun find(giftId: String): Pair<Category, Gift>? =
        categories.firstNotNullOfOrNull { category -> category.gifts.find { it.id == giftId }?.let { category to it } }

    private fun categoryJson(category: Category) = buildJsonObject {
        put("category", category.id)
        put("title", category.title)
        put("description", category.description)
        put("fallback_icon_url", "")
        put("instances", JsonArray(category.gifts.map { gift ->
            buildJsonObject {
                put("id", gift.id)
                put("stock", gift.stock)
                put("price_point", gift.price)
                put("base_point", gift.unitPrice)
                gift.randomBoxType?.let { put("random_box_type", it) }
                gift.includedCategories?.let { put("included_gift_items_categories", JsonArray(it.map(::JsonPrimitive))) }
            }
        }))
    }

    private fun randomBoxJson(box: RandomBox) = buildJsonObject {
        put("id", box.id)
        put("random_box_type", box.type)
        put("included_items", JsonArray(box.included.map { (category, description) ->
            buildJsonObject { put("category", category); put("description", description); put("fallback_icon_url", "") }
        }))
        put("random_items", JsonArray(box.odds.map { (category, description, percentage) ->
            buildJsonObject {
                put("category", category); put("description", description); put("fallback_icon_url", ""); put("percentage", percentage)
            }
        }))
    }

    private fun sentJson(gift: Sent) = buildJsonObject {
        val (category, item) = find(gift.giftId)!!
        put("id", gift.id)
        put("sender_user_id", gift.senderId)
        put("store_item", buildJsonObject {
            put("category", category.id)
            put("title", category.title)
            put("description", category.description)
            put("stock", item.stock)
        })
        item.randomBoxType?.let { put("random_box_type", it) }
    }

    private fun JsonPrimitive(value: String) = kotlinx.serialization.json.JsonPrimitive(value)
}
