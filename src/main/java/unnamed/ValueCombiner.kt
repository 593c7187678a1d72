/*
 * combine hashes three buffers with computeHash, then builds the result with createWithSeed using
 * that hash.
 */
package unnamed

interface ValueCombiner<V : AbstractFloatBuffer> {
    val isValid: Boolean
    fun computeHash(first: V, second: V, third: V): Long

    fun createWithSeed(seed: Long, first: V, second: V, third: V): V

    fun createWithHash(hash: Long, first: V, second: V, third: V): V

    fun combine(first: V, second: V, third: V): V {
        val hash = computeHash(first, second, third)
        return createWithSeed(hash, first, second, third)
    }
}
