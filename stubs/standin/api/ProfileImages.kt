/*
 * The API stand-in's edits of the profile's photos (ApiStandIn's uploaded photos, whose ids are their places + 1, as
 * the user's images list them): DELETE me/images/{id} removes that photo (404 for an id it doesn't have); PUT me/images
 * (ReorderImagesRequest) puts the photos in the order of the request's ids, those it leaves out after them; PUT
 * me/images/{id}/private makes that photo the private profile image (in place of the one before), DELETE takes it back.
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ProfileImages {
    /** The uri of the photo that is the private profile image, null while none is. */
    var privateUri: String? = null

    fun endpoint(method: String, path: String, body: String, photos: MutableList<ApiStandIn.UploadedPhoto>): JsonElement? {
        if (!path.startsWith("me/images")) return null
        fun photo(id: String) = id.toIntOrNull()?.minus(1)?.takeIf { it in photos.indices }
            ?: throw ApiStandIn.HttpError(404, "no such image")
        val parts = path.split('/')
        when {
            method == "DELETE" && parts.size == 3 -> photos.removeAt(photo(parts[2]))
            method == "PUT" && parts.size == 2 -> {
                val ids = Json.parseToJsonElement(body).jsonObject.getValue("ids").jsonArray.map { it.jsonPrimitive.int }
                val ordered = ids.mapNotNull { photos.getOrNull(it - 1) }
                val rest = photos.filterNot { it in ordered }
                photos.clear()
                photos += ordered + rest
            }
            method == "PUT" && parts.size == 4 && parts[3] == "private" -> privateUri = photos[photo(parts[2])].uri
            method == "DELETE" && parts.size == 4 && parts[3] == "private" ->
                photos[photo(parts[2])].uri.takeIf { it == privateUri }?.let { privateUri = null }
            else -> return null
        }
        return JsonObject(emptyMap())
    }
}
