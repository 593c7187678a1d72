/*
 * Yields K elements from the table inherited from Bucket, stepping two slots at a time.
 */
package unnamed

/**
 * Iterator returning the element at every second slot of [table], advancing two slots per step.
 */
internal class KeyIterator<K, V> : Bucket<K, V, K>() {
    override fun next(): K {
        assertCondition(hasNextEntry())
        // The index is advanced before the read, so the returned slot is the old index.
        nextIndex += 2
        @Suppress("UNCHECKED_CAST")
        return table[nextIndex - 2] as K
    }
}
