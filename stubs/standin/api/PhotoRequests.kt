/*
 * The API stand-in's photo requests (part of ApiStandIn's state): the partners whom the signed-in user asked for
 * photos, in order. POST user_photo_request/{partner_id} records the request and answers the partner under
 * "partner", in the JSON that the app's PhotoRequestResponse reads (404 for an unknown partner).
 */
package standin.api

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class PhotoRequests {
    /** The ids of the partners whom the user asked for photos, in the order asked. */
    val asked = mutableListOf<String>()

    fun endpoint(
        method: String,
        path: String,
        partners: List<ApiStandIn.Partner>,
        partnerJson: (ApiStandIn.Partner) -> JsonObject,
    ): JsonElement? {
        if (method != "POST" || !path.startsWith("user_photo_request/")) return null
        val id = path.removePrefix("user_photo_request/")
        val partner = partners.find { it.id == id } ?: throw ApiStandIn.HttpError(404, "no user $id")
        asked += id
        return buildJsonObject { put("partner", partnerJson(partner)) }
    }
}
