/*
 * Internal contract through which implementers supply a pixel count and scale.
 */
package unnamed

internal interface DimensionProvider {
    val pixelCount: Int
    val scale: Float
}
