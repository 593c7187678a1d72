/*
 * Holds four shared PointerIconWrapper instances built from fixed type codes, and makes a new
 * instance for any other code.
 */
package unnamed

object FrameFactory {
    val standardFrame: PointerIconWrapper = TypedPointerIcon(1000)
    val wideFrame: PointerIconWrapper = TypedPointerIcon(1007)
    val narrowFrame: PointerIconWrapper = TypedPointerIcon(1008)
    val compactFrame: PointerIconWrapper = TypedPointerIcon(1002)

    fun create(frameType: Int): PointerIconWrapper {
        return TypedPointerIcon(frameType)
    }
}
