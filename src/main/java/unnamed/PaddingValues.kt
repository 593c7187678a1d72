/*
 * Adds two PaddingValues extensions: one wraps padding so that only the chosen sides apply, and
 * one sums two paddings edge by edge.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.ui.unit.LayoutDirection

/**
 * Reduces this [PaddingValues] implementation to only apply the padding specified by the
 * [sides] flag.
 */
fun androidx.compose.foundation.layout.PaddingValues.only(sides: WindowInsetsSides): androidx.compose.foundation.layout.PaddingValues =
    LimitedPadding(this, sides)

/**
 * Sums both paddings; left and right are resolved for [LayoutDirection.Ltr].
 */
operator fun androidx.compose.foundation.layout.PaddingValues.plus(
    other: androidx.compose.foundation.layout.PaddingValues
): androidx.compose.foundation.layout.PaddingValues {
    val top = calculateTopPadding() + other.calculateTopPadding()
    val bottom = calculateBottomPadding() + other.calculateBottomPadding()
    // Both inputs are read with their left and right resolved as left-to-right, and the sums are
    // then passed to the start/top/end/bottom constructor, so left becomes start and right becomes
    // end. For example, 8dp top plus 4dp top gives 12dp.
    val direction = LayoutDirection.Ltr
    return androidx.compose.foundation.layout.PaddingValues(
        calculateLeftPadding(direction) + other.calculateLeftPadding(direction),
        top,
        calculateRightPadding(direction) + other.calculateRightPadding(direction),
        bottom
    )
}
