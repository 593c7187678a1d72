/*
 * Holds a horizontal text scale and skew with value equality, defaulting to no transform (scale 1,
 * skew 0), which DEFAULT names for comparisons.
 */
package unnamed

class TextGeometricTransform(
    val scaleX: Float = 1f,
    val skewX: Float = 0f,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false
        return scaleX == other.scaleX && skewX == other.skewX
    }

    override fun hashCode(): Int {
        // Mixes both fields so that transforms that are equal under equals also hash alike.
        return scaleX.hashCode() * 31 + skewX.hashCode()
    }

    override fun toString(): String {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }

    companion object {
        /**
         * Callers compare against this to skip paint changes when a style carries no real
         * transform.
         */
        val DEFAULT = TextGeometricTransform(scaleX = 1f, skewX = 0f)
    }
}
