/*
 * Decodes a JsonArray element by element. Each index is used as a string tag, and getElementForTag
 * turns that tag back into an Int to look up the element.
 */
package unnamed

private class JsonArrayTreeDecoder(json: Json2, private val value: JsonArray) :
    AbstractJsonTreeDecoder(json, value) {

    private var currentIndex = -1

    private val size: Int = value.size

    override fun getArray(): JsonArray = value

    override fun getTagForIndex(descriptor: SerialDescriptor, index: Int): String = index.toString()

    override fun getElementForTag(tag: String): SerializedSealed {
        return value[tag.toInt()]
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // Pre-increment from -1 yields 0 to size-1. For example, with size 2 the calls return 0,
        // then 1, then -1. An empty array returns -1 straight away.
        if (currentIndex < size - 1) return ++currentIndex
        // all elements have been decoded
        return -1
    }
}
