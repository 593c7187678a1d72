/*
 * Contract for applying a matrix and for mapping Long-encoded points between global and local
 * coordinates.
 */
package unnamed

interface VectorTransform {
    fun transform(matrix: FloatArray)
    fun toGlobal(point: Long): Long
    fun toLocal(point: Long): Long
}
