/*
 * Holds a landmark whose FaceFeature type and X and Y coordinates may each be null. A Landmark can
 * only be created through its mutable Builder: callers set the builder's fields, then call build.
 * Equality, hashing and toString all use the same three values.
 */
package unnamed

/**
 * A landmark with its type and position.
 */
class Landmark private constructor(builder: Builder) {
    val positionX: Float? = builder.positionX
    val positionY: Float? = builder.positionY
    val landmarkType: FaceFeature? = builder.landmarkType

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same runtime class before the cast below.
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        other as Landmark

        if (this.landmarkType != other.landmarkType) {
            return false
        }
        if (this.positionX != other.positionX) {
            return false
        }
        return this.positionY == other.positionY
    }

    override fun hashCode(): Int {
        var hashCode = 0
        // Folds the fields with multiplier 31, starting from 0, in the same order equals checks
        // them. A null field adds 0, so a landmark with every field null hashes to 0.
        hashCode = 31 * hashCode + (landmarkType?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (positionX?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (positionY?.hashCode() ?: 0)
        return hashCode
    }

    override fun toString(): String {
        return "Landmark(type=$landmarkType,x=$positionX,y=$positionY)"
    }

    companion object


    class Builder {
        fun self(): Builder = this

        /** Type of landmark */
        var landmarkType: FaceFeature? = null

        /** X coordinate of the landmark. */
        var positionX: Float? = null

        /** Y coordinate of the landmark. */
        var positionY: Float? = null

        /**
         * The properties are read from the builder during construction, so changing the builder
         * afterwards does not alter a Landmark that was already built.
         */
        fun build(): Landmark = Landmark(this)
    }
}
