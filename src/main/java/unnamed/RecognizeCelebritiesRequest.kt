/*
 * Immutable request carrying one optional image, created only through Builder, whose image is read
 * once at construction so later Builder changes do not affect it. Equality, hash code and string
 * form all derive from image alone.
 */
package unnamed

class RecognizeCelebritiesRequest private constructor(builder: Builder) {
    val image: Image? = builder.image

    companion object

    override fun toString(): String = buildString {
        append("RecognizeCelebritiesRequest(")
        append("image=$image")
        append(")")
    }

    override fun hashCode(): Int {
        return image?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecognizeCelebritiesRequest

        if (image != other.image) return false

        return true
    }

    class Builder {
        var image: Image? = null

        fun build(): RecognizeCelebritiesRequest = RecognizeCelebritiesRequest(this)
    }
}
