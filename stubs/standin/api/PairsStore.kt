/*
 * The API stand-in's Pairs store (part of ApiStandIn's state): the user's point balance, the item
 * stocks (boost, like, read_mark, group_call_ticket, group_call_effect_ticket) and the items on
 * offer by category, each with its catalogs (so many of the item for so many points). It answers
 * GET store/stock (the balance and stocks), GET store/list?category= (that category's items) and
 * POST store/item_exchange (spends a catalog's price from the balance and adds its count to the
 * item's stock; 400 for an unknown catalog or too few points), in the JSON that StoreItemStockResponse
 * and StoreItemListResponse read.
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class PairsStore {
    class Catalog(val id: String, val count: Int, val pricePoint: Int, val basePoint: Int = pricePoint)

    /** One item on offer: its type (the stock it adds to) and its catalogs. */
    class Item(val category: String, val type: String, val catalogs: List<Catalog>)

    var pointBalance = 0
    val stocks = mutableMapOf("boost" to 0, "like" to 0, "read_mark" to 0, "group_call_ticket" to 0, "group_call_effect_ticket" to 0)
    val items = mutableListOf<Item>()

    fun endpoint(method: String, path: String, query: Map<String, String>, body: String): JsonElement? = when ("$method $path") {
        "GET store/stock" -> stock()
        "GET store/list" -> buildJsonObject {
            put("instances", JsonArray(items.filter { it.category == query["category"] }.map { item ->
                buildJsonObject {
                    put("category", item.category)
                    put("type", item.type)
                    put("title", item.type)
                    put("lp_url", "")
                    put("description", "")
                    put("store_catalogs", JsonArray(item.catalogs.map { catalog ->
                        buildJsonObject {
                            put("id", catalog.id)
                            put("name", catalog.id)
                            put("stock", catalog.count)
                            put("price_point", catalog.pricePoint)
                            put("base_point", catalog.basePoint)
                            put("image_name", "")
                        }
                    }))
                }
            }))
        }
        "POST store/item_exchange" -> {
            val id = Json.parseToJsonElement(body).jsonObject["store_catalog_id"]?.jsonPrimitive?.content
            val item = items.firstOrNull { item -> item.catalogs.any { it.id == id } } ?: throw ApiStandIn.HttpError(400, "no catalog $id")
            val catalog = item.catalogs.first { it.id == id }
            if (catalog.pricePoint > pointBalance) throw ApiStandIn.HttpError(400, "too few points")
            pointBalance -= catalog.pricePoint
            stocks[item.type] = (stocks[item.type] ?: 0) + catalog.count
            stock()
        }
        else -> null
    }

    private fun stock() = buildJsonObject {
        put("point_balance", pointBalance)
        put("stocks", buildJsonObject { stocks.forEach { (type, count) -> put(type, count) } })
    }
}
