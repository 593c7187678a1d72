/*
 * Wraps a MultiContentMeasurePolicy so it can be used wherever a plain MeasurePolicy is expected.
 * Each measure and intrinsic call is forwarded to the wrapped policy, and equality is based on
 * that policy alone.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints

/**
 * Adapts a [MultiContentMeasurePolicy] to [MeasurePolicy] by delegating every call to it.
 */
@PublishedApi
internal class MultiContentMeasurePolicyImpl(private val measurePolicy: MultiContentMeasurePolicy) : MeasurePolicy {

    /**
     * Each override runs inside with(measurePolicy) so the delegate's scope-extension members
     * resolve. It passes the receiver scope through j.a and forwards constraints, height or width
     * unchanged.
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        with(measurePolicy) { measure(androidx.compose.ui.node.j.a(this@measure), constraints) }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int =
        with(measurePolicy) { minIntrinsicWidth(androidx.compose.ui.node.j.a(this@minIntrinsicWidth), height) }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int =
        with(measurePolicy) { minIntrinsicHeight(androidx.compose.ui.node.j.a(this@minIntrinsicHeight), width) }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int =
        with(measurePolicy) { maxIntrinsicWidth(androidx.compose.ui.node.j.a(this@maxIntrinsicWidth), height) }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int =
        with(measurePolicy) { maxIntrinsicHeight(androidx.compose.ui.node.j.a(this@maxIntrinsicHeight), width) }

    /**
     * The identity check comes first, then the type check, then a comparison of the wrapped
     * policies. So two separate wrappers around equal policies count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MultiContentMeasurePolicyImpl) {
            return false
        }
        val t = other as? MultiContentMeasurePolicyImpl ?: return false
        if (measurePolicy != t.measurePolicy) {
            return false
        }

        return true
    }

    /**
     * The hash is derived only from the wrapped policy, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return measurePolicy.hashCode()
    }

    override fun toString(): String {
        return "MultiContentMeasurePolicyImpl(measurePolicy=$measurePolicy)"
    }
}
