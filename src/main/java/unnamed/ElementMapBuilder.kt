/*
 * Collects JSON elements by key, where a repeated key replaces the earlier element, and gives them
 * as one JSON object (the request body that the API clients post).
 */
package unnamed

import kotlinx.serialization.json.JsonElement

class ElementMapBuilder {
    private val elements = mutableMapOf<String, JsonElement>()

    fun put(key: String, element: JsonElement) = elements.put(key, element)

    fun snapshot() = CommunityRequest(elements)
}
