/*
 * The API stand-in's edits of the profile's photos (ApiStandIn's uploaded photos, whose ids are their places + 1, as
 * the user's images list them): DELETE me/images/{id} removes that photo (404 for an id it doesn't have); PUT me/images
 * (ReorderImagesRequest) puts the photos in the order of the request's ids, those it leaves out after them.
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ProfileImages {
    fun endpoint(method: String, path: String, body: String, photos: MutableList<ApiStandIn.UploadedPhoto>): JsonElement? {
        if (method == "DELETE" && path.startsWith("me/images/") && path.count { it == '/' } == 2) {
            val index = path.substringAfterLast('/').toIntOrNull()?.minus(1)?.takeIf { it in photos.indices }
                ?: throw ApiStandIn.HttpError(404, "no such image")
            photos.removeAt(index)
            return JsonObject(emptyMap())
        }
        if (method == "PUT" && path == "me/images") {
            val ids = Json.parseToJsonElement(body).jsonObject.getValue("ids").jsonArray.map { it.jsonPrimitive.int }
            val ordered = ids.mapNotNull { photos.getOrNull(it - 1) }
            val rest = photos.filterNot { it in ordered }
            photos.clear()
            photos += ordered + rest
            return JsonObject(emptyMap())
        }
        return null
    }
}
