/*
 * Represents a width-by-height pair that is compared by value and printed as "WxH".
 */
package unnamed

class GridSize(val width: Int, val height: Int) {
    override fun equals(other: Any?): Boolean {
        if (other !is GridSize) {
            return false
        }
        return width == other.width && height == other.height
    }

    override fun hashCode(): Int {
        // Scaling width by 65537 keeps swapped sizes apart: 2x3 hashes to 131078, while 3x2 hashes
        // to 196614.
        return width * 65537 + 1 + height
    }

    override fun toString(): String {
        return "${width}x${height}"
    }
}
