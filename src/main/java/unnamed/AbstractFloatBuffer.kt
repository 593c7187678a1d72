/*
 * Sealed base for indexed float storage; only subclasses in the same package and module can extend
 * it.
 */
package unnamed

sealed class AbstractFloatBuffer {
    abstract fun size(): Int

    abstract fun readFloat(index: Int): Float

    abstract fun writeFloat(index: Int, value: Float)

    abstract fun clear()

    abstract fun copy(): AbstractFloatBuffer
}
