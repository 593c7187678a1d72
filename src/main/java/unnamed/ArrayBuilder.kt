/*
 * Collects JSON elements in order and gives them as one JSON array, for the arrays inside the
 * request bodies that ElementMapBuilder builds.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

class ArrayBuilder {
    private val elements = mutableListOf<JsonElement>()

    fun add(element: JsonElement) = elements.add(element)

    fun build() = JsonArray(elements.toList())
}
