/*
 * The API stand-in's part for the user's own profile (part of ApiStandIn's state): the profile values that the user
 * set, by their keys in GET me's answer (MeResponse), which me() adds to the user. It answers PUT/POST me/profile
 * (the app's ProfileRequest: the introduction, the nickname, or one row's key with its value or values) by keeping
 * the values and answering the user as GET me does.
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class MyProfile {
    val values = mutableMapOf<String, JsonElement>()

    fun endpoint(method: String, path: String, body: String, me: () -> JsonElement): JsonElement? {
        if (path != "me/profile" || method != "PUT" && method != "POST") return null
        val request = Json.parseToJsonElement(body).jsonObject
        request["introduction"]?.let { values["introduction"] = it }
        request["nickname"]?.let { values["nickname"] = it }
        request["key"]?.let { values[it.jsonPrimitive.content] = request["value"] ?: request.getValue("values") }
        return me()
    }
}
