/*
 * Collects SerializedSealed elements by key, where a repeated key replaces the earlier element.
 */
package unnamed

class ElementMapBuilder {
    private val elements = mutableMapOf<String, SerializedSealed>()

    fun put(key: String, element: SerializedSealed) = elements.put(key, element)

    fun snapshot() = CommunityRequest(elements)
}
