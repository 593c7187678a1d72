/*
 * Declares a float mapping with a forward and a backward direction.
 */
package unnamed

public interface FloatConverter {
    public fun convertForward(value: Float): Float

    public fun convertBackward(value: Float): Float
}
