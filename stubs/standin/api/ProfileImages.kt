/*
 * The API stand-in's edits of the profile's photos (ApiStandIn's uploaded photos, whose ids are their places + 1, as
 * the user's images list them): DELETE me/images/{id} removes that photo (404 for an id it doesn't have); PUT me/images
 * (ReorderImagesRequest) puts the photos in the order of the request's ids, those it leaves out after them; PUT
 * me/images/{id}/private makes that photo the private profile image (in place of the one before), DELETE takes it back.
 * POST me/images (ImagesRequest) registers the uploads that it names (their upload uris) as the user's photos: each goes
 * to its position (the main one first), one marked private becomes the private profile image; it answers the user.
 * POST me/profile/photo_attachment (ProfilePhotoRequest) sets a photo's comment and/or attached community (each
 * attachment of the request replaces that part; an empty comment or community id 0 removes it) and answers the
 * photo's attachment; the user's images list it under "attachment".
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ProfileImages {
    /** The uri of the photo that is the private profile image, null while none is. */
    var privateUri: String? = null

    /** Each photo's attachment, by the photo's uri: its comment and its community's id. */
    class Attachment(var comment: String? = null, var communityId: Long? = null)

    val attachments = mutableMapOf<String, Attachment>()

    /** The photo's "attachment" in the user's images, null while it has none. */
    fun attachmentJson(uri: String): JsonElement = attachments[uri]?.let { attachment ->
        buildJsonObject {
            put("comment", attachment.comment)
            put("community_id", attachment.communityId)
            put("community", JsonNull)
        }
    } ?: JsonNull

    fun endpoint(method: String, path: String, body: String, photos: MutableList<ApiStandIn.UploadedPhoto>, me: () -> JsonElement): JsonElement? {
        if (method == "POST" && path == "me/profile/photo_attachment") {
            val request = Json.parseToJsonElement(body).jsonObject
            val index = request.getValue("user_image_id").jsonPrimitive.long.toInt() - 1
            val photo = photos.getOrNull(index) ?: throw ApiStandIn.HttpError(404, "no such image")
            val attachment = attachments.getOrPut(photo.uri) { Attachment() }
            request.getValue("attachments").jsonArray.map { it.jsonObject }.forEach { part ->
                when (part["type"]?.jsonPrimitive?.content) {
                    "comment" -> attachment.comment = part.getValue("comment").jsonPrimitive.content.takeIf { it.isNotEmpty() }
                    "community" -> attachment.communityId = part.getValue("id").jsonPrimitive.long.takeIf { it > 0 }
                }
            }
            return attachmentJson(photo.uri)
        }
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
            method == "POST" && parts.size == 2 -> {
                Json.parseToJsonElement(body).jsonObject.getValue("images").jsonArray.map { it.jsonObject }.forEach { image ->
                    val uploaded = photos.find { it.uri == image.getValue("image_id").jsonPrimitive.content }
                        ?: throw ApiStandIn.HttpError(404, "no such upload")
                    if (image["is_private"]?.jsonPrimitive?.intOrNull == 1) privateUri = uploaded.uri
                    image["position"]?.jsonPrimitive?.intOrNull?.let { position ->
                        photos.remove(uploaded)
                        photos.add(position.coerceAtMost(photos.size), uploaded)
                    }
                }
                return me()
            }
            method == "PUT" && parts.size == 4 && parts[3] == "private" -> privateUri = photos[photo(parts[2])].uri
            method == "DELETE" && parts.size == 4 && parts[3] == "private" ->
                photos[photo(parts[2])].uri.takeIf { it == privateUri }?.let { privateUri = null }
            else -> return null
        }
        return JsonObject(emptyMap())
    }
}
