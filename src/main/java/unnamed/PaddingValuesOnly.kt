/*
 * Keeps only the given sides of PaddingValues (the others are zero), as the onboarding pages write
 * `contentPadding.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal)`: the column takes the
 * top and sides, the list below it the bottom. Start and End follow the layout direction.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

fun PaddingValues.only(sides: WindowInsetsSides): PaddingValues = OnlyPaddingValues(this, sides)

@Immutable
private class OnlyPaddingValues(private val padding: PaddingValues, private val sides: WindowInsetsSides) : PaddingValues {
    private fun has(side: WindowInsetsSides) = sides + side == sides

    private fun hasLeft(direction: LayoutDirection) =
        has(WindowInsetsSides.Left) || has(if (direction == LayoutDirection.Ltr) WindowInsetsSides.Start else WindowInsetsSides.End)

    private fun hasRight(direction: LayoutDirection) =
        has(WindowInsetsSides.Right) || has(if (direction == LayoutDirection.Ltr) WindowInsetsSides.End else WindowInsetsSides.Start)

    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        if (hasLeft(layoutDirection)) padding.calculateLeftPadding(layoutDirection) else 0.dp

    override fun calculateTopPadding(): Dp = if (has(WindowInsetsSides.Top)) padding.calculateTopPadding() else 0.dp

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        if (hasRight(layoutDirection)) padding.calculateRightPadding(layoutDirection) else 0.dp

    override fun calculateBottomPadding(): Dp = if (has(WindowInsetsSides.Bottom)) padding.calculateBottomPadding() else 0.dp
}
