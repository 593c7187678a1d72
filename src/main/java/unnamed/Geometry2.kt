/*
 * Immutable value of an optional bounding box and optional polygon, made by setting Builder fields
 * and calling build, which reads them once, so later builder changes never reach a built instance.
 * Equality compares both fields by value and exact runtime class.
 */
package unnamed

class Geometry2 private constructor(builder: Builder) {
    val boundingBox: BoundingBox? = builder.boundingBox

    val polygon: List<Point>? = builder.polygon

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Geometry2

        if (boundingBox != other.boundingBox) return false
        if (polygon != other.polygon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // A null field adds 0, so an instance with both fields null hashes to 0; only polygon set
        // gives its hash unchanged, since 31 * 0 is 0.
        result = 31 * result + (boundingBox?.hashCode() ?: 0)
        result = result * 31 + (polygon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Geometry(" +
                "boundingBox=$boundingBox," +
                "polygon=$polygon" +
                ")"
    }

    class Builder {
        var boundingBox: BoundingBox? = null

        var polygon: List<Point>? = null

        fun build(): Geometry2 = Geometry2(this)

        fun self(): Builder = this
    }

    companion object {
    }
}
