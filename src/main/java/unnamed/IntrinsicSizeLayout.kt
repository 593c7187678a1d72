/*
 * Implements androidx.compose.ui.layout.f with four final overrides. Each passes the size straight
 * to one IntrinsicMeasurable method and returns its result, never reading the measure scope.
 * Subclasses therefore cannot change these intrinsic measurements and only supply whatever members
 * remain abstract.
 */
package unnamed

internal abstract class IntrinsicSizeLayout : androidx.compose.ui.layout.f {
    final override fun A(
        measureScope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        size: Int
    ): Int =
        measurable.w(size)

    final override fun F(
        measureScope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        size: Int
    ): Int =
        measurable.a0(size)

    final override fun J(
        measureScope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        size: Int
    ): Int =
        measurable.l0(size)

    final override fun q(
        measureScope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        size: Int
    ): Int =
        measurable.j0(size)
}
