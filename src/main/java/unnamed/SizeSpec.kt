/*
 * Models fixed sizes as a closed set of variants, each defaulting to a square and printing a short
 * letter code, though callers may still override width and height per instance.
 */
package unnamed

sealed class SizeSpec {
    abstract val width: Int
    abstract val height: Int

    /** Size of L == 1125x1125 */
    data class Large(override val width: Int = 1125, override val height: Int = 1125) : SizeSpec() {
        /**
         * Replaces the data-class toString, so Large() prints L(width=1125, height=1125).
         */
        override fun toString() = "L(width=${width}, height=${height})"
    }

    /** Size of M == 500x500 */
    data class Medium(override val width: Int = 500, override val height: Int = 500) : SizeSpec() {
        override fun toString() = "M(width=${width}, height=${height})"
    }

    /** Size of S == 350x350 */
    data class Small(override val width: Int = 350, override val height: Int = 350) : SizeSpec() {
        override fun toString() = "S(width=${width}, height=${height})"
    }

    /** Size of XS == 200x200 */
    data class ExtraSmall(override val width: Int = 200, override val height: Int = 200) : SizeSpec() {
        override fun toString() = "XS(width=${width}, height=${height})"
    }
}
