/*
 * Holds the drawable, source and error of a failed image request, and returns the first two
 * through the overridden a and b.
 */
package unnamed

import android.graphics.drawable.Drawable

/**
 * Result of an image request that failed.
 * @property throwable The error the request failed with
 */
class ErrorImageState(
    drawable: Drawable?,
    source: Ul1,
    val throwable: Throwable
) : Yl1() {

    private val drawable = drawable
    override fun a(): Drawable? = drawable

    private val source = source
    override fun b(): Ul1 = source

    /**
     * All three fields take part, so two failures with the same drawable and source but different
     * errors are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (other !is ErrorImageState)
            return false

        return drawable == other.drawable &&
                source == other.source &&
                throwable == other.throwable
    }

    override fun hashCode(): Int {
        // The drawable is nullable, and a null one hashes to 0, so the result starts at 0 and is
        // then folded with the source and throwable hashes by multiplying by 31.
        var result = drawable.hashCode()
        result *= 31
        result += source.hashCode()
        result *= 31
        result += throwable.hashCode()
        return result
    }
}
