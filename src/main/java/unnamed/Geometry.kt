/*
 * Value type with an optional bounding box and an optional polygon. Both are copied from a Builder
 * when build is called, so later changes to the builder do not affect a built Geometry. equals and
 * hashCode compare both fields, and two nulls count as equal.
 */
package unnamed

class Geometry private constructor(builder: Builder) {
    val boundingBox: BoundingBox? = builder.boundingBox
    val polygon: List<Point>? = builder.polygon

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Geometry
        if (boundingBox != other.boundingBox) return false
        if (polygon != other.polygon) return false
        return true
    }

    /**
     * A null field contributes 0, so a Geometry with both fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = boundingBox?.hashCode() ?: 0
        result = 31 * result + (polygon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Geometry(boundingBox=$boundingBox,polygon=$polygon)"

    class Builder {
        var boundingBox: BoundingBox? = null
        var polygon: List<Point>? = null

        /**
         * Returns the same builder instance.
         */
        fun self(): Builder = this

        fun build() = Geometry(this)
    }

    companion object {
    }
}
