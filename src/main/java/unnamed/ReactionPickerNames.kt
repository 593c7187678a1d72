/*
 * The reaction picker's names (group talk's favourite and all-reactions panel): the shared drag
 * state under the name the picker gives it, the pair a drop reports (the favourite that is the
 * target and the reaction dragged onto it), and the picker's colours (plain values of the
 * palette: the outlined "show all" button and its border, the pager's dots, the lock icon's tint).
 */
package unnamed

import androidx.compose.ui.graphics.Color

/** The picker's drag-and-drop state: one SlotState shared by the favourite row and the pager. */
typealias DragTargetInfo<T> = SlotState<T>

data class SwapPair<T>(val target: T, val dragged: T) {
    // the waiting screen's names for the two
    val to: T get() = target
    val from: T get() = dragged
}

val primaryButtonEnabledBackground: Color = ColorPalette.blue500
val pagerIndicatorActive: Color = ColorPalette.blue500
val pagerIndicatorInactive: Color = ColorPalette.gray300
val iconTint: Color = ColorPalette.gray500
