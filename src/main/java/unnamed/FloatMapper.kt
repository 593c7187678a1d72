/*
 * Maps floats; mapOrDefault's default body returns default without calling map.
 */
package unnamed

interface FloatMapper {
    fun map(input: Float): Float
    public fun mapOrDefault(
        input: Float,
        default: Float
    ): Float {
        return default
    }
}
