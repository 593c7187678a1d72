/*
 * An immutable value pairing an optional bounding box with an optional list of polygon points. It
 * is created through its Builder and compared field by field.
 */
package unnamed

class Geometry3 private constructor(builder: Builder) {
    val boundingBox: BoundingBox2? = builder.boundingBox
    val polygon: List<Point2>? = builder.polygon

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as Geometry3

        if (boundingBox != other.boundingBox) return false
        // Lists compare in order, so the same points in a different order make two values unequal.
        if (polygon != other.polygon) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0, so a value with neither field set hashes to 31 * 0 + 0 = 0.
        var result = boundingBox.hashCode()
        result = 31 * result + polygon.hashCode()
        return result
    }

    override fun toString() = buildString {
        append("Geometry(")
        append("boundingBox=$boundingBox,")
        append("polygon=$polygon")
        append(")")
    }

    class Builder {
        var boundingBox: BoundingBox2? = null
        var polygon: List<Point2>? = null

        fun build(): Geometry3 = Geometry3(this)

        fun asBuilder() = this
    }

    companion object {
    }
}
