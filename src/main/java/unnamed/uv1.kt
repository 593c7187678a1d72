/*
 * Collects JSON records one by one (a, each given as its JSON text) and gives them as one kotlinx
 * JsonArray (b), as the analytics log handler builds its batch. JsonArray is kotlinx's JsonArray
 * under the name that the files here use.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

typealias JsonArray = kotlinx.serialization.json.JsonArray

class uv1 {
    private val elements = mutableListOf<JsonElement>()

    fun a(json: String): uv1 = apply { elements.add(Json.parseToJsonElement(json)) }

    fun b(): JsonArray = JsonArray(elements.toList())
}
