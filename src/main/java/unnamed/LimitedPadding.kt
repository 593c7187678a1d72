/*
 * Filters another PaddingValues side by side against a LayoutSpacing set. Top and bottom check
 * their own flags, while physical left and right are first turned into Start or End according to
 * layout direction. Equality and hashing include both the wrapped padding and the side set.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Uses the wrapped padding only on the given sides; every other side is zero.
 */
private class LimitedPadding(
    private val paddingValues: PaddingValues,
    private val sides: LayoutSpacing
) : PaddingValues {
    override fun calculateTopPadding(): Dp = if (sides.hasAny(LayoutSpacing.Top)) paddingValues.calculateTopPadding() else DpUnits.toDp(0)
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        // Left is Start in LTR and End in RTL, so with sides = Start an RTL layout keeps the right
        // padding, not the left.
        val side = if (layoutDirection == LayoutDirection.Ltr) LayoutSpacing.Start else LayoutSpacing.End
        return if (sides.hasAny(side)) {
            paddingValues.calculateLeftPadding(layoutDirection)
        } else DpUnits.toDp(0)
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        val side = if (layoutDirection == LayoutDirection.Ltr) LayoutSpacing.End else LayoutSpacing.Start
        return if (sides.hasAny(side)) {
            paddingValues.calculateRightPadding(layoutDirection)
        } else DpUnits.toDp(0)
    }

    override fun calculateBottomPadding(): Dp = if (sides.hasAny(LayoutSpacing.Bottom)) paddingValues.calculateBottomPadding() else DpUnits.toDp(0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LimitedPadding) return false

        if (paddingValues != other.paddingValues) return false
        if (sides != other.sides) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paddingValues.hashCode()
        // Combines both hashes with the usual 31 multiplier, covering the same two fields that
        // equals compares.
        result = 31 * result + sides.hashCode()
        return result
    }

    override fun toString(): String = "LimitPadding(paddingValues=$paddingValues, sides=$sides)"
}
