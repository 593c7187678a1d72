/*
 * Hands out empty LongValueHashMap instances, and each call to createEmpty returns a new map.
 */
package unnamed

object EmptyCollectionHolder {

    private val EMPTY = LongValueHashMap<Any>(0)

    @JvmStatic
    fun <K> createEmpty(): LongValueHashMap<K> {
        return LongValueHashMap()
    }
}
