/*
 * Extends ConstraintLayout's State so values given as DpUnits are turned into whole pixels with
 * the supplied density, and carries packed size constraints and a layout direction.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.core.state.State

/**
 * 画面密度を使って dp をピクセルに変換する ConstraintLayout の State.
 */
class DensityAwareState(
    private val density: DensityConversions,
) : State() {
    init {
        v { density.density * it }
    }

    override fun e(value: Any?): Int = when (value) {
        is DpUnits -> density.roundToPx(value.rawValue())
        else -> super.e(value)
    }

    var size: Long = PackedConstraints.create()

    var layoutDirection: LayoutDirection = LayoutDirection.Ltr
}
