/*
 * The API stand-in's message stamps (part of ApiStandIn's state): the stamp (sticker) packages that the server
 * offers, each with its stamps, price in points, store catalog id, whether and when the user acquired it, gift
 * flag, expiry and update time. It answers GET message_sticker (one page, offset and limit, of the packages, the
 * acquired ones first, the latest acquired first, then the others, the latest updated first - the order that
 * type=order_by_acquired asks for) and GET message_sticker/{id} (one package, 404 for an unknown one), in the JSON
 * that StampPackageListResponse and StampPackageResponse read. The stamps' images are placeholders under the
 * stand-in's address, which it does not serve.
 */
package standin.api

import java.time.ZonedDateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class Stamps {
    class StampPackage(
        val id: Long,
        val name: String,
        val stampIds: List<Long>,
        val point: Int = 0,
        val storeCatalogId: String = "stamp-$id",
        var acquiredAt: ZonedDateTime? = null,
        val isGift: Boolean = false,
        val expiresAt: ZonedDateTime? = null,
        val updatedAt: ZonedDateTime = ZonedDateTime.now(),
    )

    val packages = mutableListOf<StampPackage>()

    fun endpoint(method: String, path: String, query: Map<String, String>, baseUrl: String): JsonElement? {
        if (method != "GET" || path.substringBefore('/') != "message_sticker") return null
        if (path != "message_sticker") {
            val id = path.substringAfter('/').toLongOrNull()
            return packages.find { it.id == id }?.let { json(it, baseUrl) } ?: throw ApiStandIn.HttpError(404, "no stamp package $id")
        }
        val ordered = packages.sortedWith(
            compareBy<StampPackage> { it.acquiredAt == null }
                .thenByDescending { it.acquiredAt }
                .thenByDescending { it.updatedAt },
        )
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 50
        return buildJsonObject { put("packages", JsonArray(ordered.drop(offset).take(limit).map { json(it, baseUrl) })) }
    }

    private fun json(stampPackage: StampPackage, baseUrl: String): JsonObject = buildJsonObject {
        put("id", stampPackage.id)
        put("name", stampPackage.name)
        put("stickers", JsonArray(stampPackage.stampIds.map {
            buildJsonObject {
                put("id", it)
                put("icon_url", "${baseUrl}photo/stamp/$it")
                put("alt", "stamp $it")
            }
        }))
        put("point", stampPackage.point)
        put("has_acquired", stampPackage.acquiredAt != null)
        put("is_gift", stampPackage.isGift)
        put("active_icon_url", "${baseUrl}photo/stamp_package/${stampPackage.id}")
        put("cover_image_url", "${baseUrl}photo/stamp_package/${stampPackage.id}/cover")
        put("store_catalog_id", stampPackage.storeCatalogId)
        put("acquired_at", stampPackage.acquiredAt?.let { JsonPrimitive(time(it)) } ?: JsonNull)
        put("expires_at", stampPackage.expiresAt?.let { JsonPrimitive(time(it)) } ?: JsonNull)
        put("updated_at", time(stampPackage.updatedAt))
    }

    /** Times go as epoch seconds, as the app's Timestamp reads them. */
    private fun time(time: ZonedDateTime) = time.toEpochSecond().toString()
}
