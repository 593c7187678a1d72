/*
 * Mutable holder of a weight, a fill flag and a cross-axis alignment, compared, hashed and printed
 * by value. Because the fields are var and feed hashCode, changing one while the object is a hash
 * key changes its hash.
 */
package unnamed

import androidx.compose.foundation.layout.CrossAxisAlignment

internal class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: CrossAxisAlignment? = null,
    // Accepted for the constructor signature only; the value is not kept.
    flowLayoutData: FlowLayoutData? = null,
) {

    /**
     * The getter returns null on every read, so the flowLayoutData terms in equals, hashCode and
     * toString are the same for all instances.
     */
    internal val flowLayoutData : FlowLayoutData? get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RowColumnParentData) return false

        // Unlike ==, compareTo treats NaN as equal to NaN and 0f as different from -0f, which
        // matches Float.hashCode.
        if (weight.compareTo(other.weight) != 0) return false
        if (fill != other.fill) return false
        if (crossAxisAlignment != other.crossAxisAlignment) return false
        if (flowLayoutData != other.flowLayoutData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = weight.hashCode()
        result = 31 * result + fill.hashCode()
        result = 31 * result + (crossAxisAlignment?.hashCode() ?: 0)
        result = 31 * result + (flowLayoutData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=$crossAxisAlignment, flowLayoutData=$flowLayoutData)"
    }
}
