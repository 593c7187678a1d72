/*
 * Immutable face-occlusion result that can be built only through Builder; the private constructor
 * copies the builder's mutable fields once. Equality, hashing and toString use both the flag and
 * the optional confidence. Two results with the same flag but different confidence are therefore
 * not equal.
 */
package unnamed

public class FaceOccluded private constructor(builder: Builder) {
    /** the confidence of the value, could be null if not available */
    private val confidence: kotlin.Float? = builder.confidence

    /** whether the face is occluded */
    private val `value`: kotlin.Boolean = builder.value

    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || FaceOccluded::class != other::class) return false

        other as FaceOccluded

        if (confidence != other.confidence) return false
        if (`value` != other.`value`) return false

        return true
    }

    public override fun hashCode(): kotlin.Int {
        // A null confidence hashes as 0; for example, null confidence with value true gives 31 * 0
        // + 1231 = 1231.
        var result = confidence?.hashCode() ?: 0
        result = 31 * result + `value`.hashCode()
        return result
    }

    public override fun toString(): kotlin.String = buildString {
        append("FaceOccluded(")
        append("confidence=$confidence,")
        append("value=${`value`}")
        append(")")
    }

    public companion object

    public class Builder {
        public var confidence: kotlin.Float? = null

        /** whether the face is occluded */
        public var `value`: kotlin.Boolean = false

        public fun self(): Builder = this

        public fun build(): FaceOccluded {
            return FaceOccluded(this)
        }
    }
}
