/*
 * The API stand-in's committed-membership photo pairs (part of ApiStandIn's state): POST me/images with a main image of
 * the committed option's type (3) and an identification photo registers the pair (the uploads' uris, as POST
 * upload_photo answered them) and answers the user (MeResponse); a request without either is refused (400).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class CommittedOptionPhotos {
    /** The registered pairs, in order: the main photo's uri and the identification photo's. */
    val registered = mutableListOf<Pair<String, String>>()

    fun endpoint(method: String, path: String, body: String, me: () -> JsonElement): JsonElement? {
        if (method != "POST" || path != "me/images") return null
        val request = Json.parseToJsonElement(body).jsonObject
        val main = request["images"]?.jsonArray?.map { it.jsonObject }
            ?.firstOrNull { it["type"]?.jsonPrimitive?.int == COMMITTED_OPTION_MAIN }
            ?.get("image_id")?.jsonPrimitive?.content ?: return null
        val identification = request["identification"]?.jsonPrimitive?.content
            ?: throw ApiStandIn.HttpError(400, "identification missing")
        registered += main to identification
        return me()
    }

    private companion object {
        const val COMMITTED_OPTION_MAIN = 3
    }
}
