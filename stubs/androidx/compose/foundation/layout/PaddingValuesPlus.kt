/*
 * Stand-in for Compose foundation-layout's PaddingValues.plus (not served at Compose 1.7.6): the
 * padding of both, side by side added.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.unit.LayoutDirection

operator fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    val first = this
    return object : PaddingValues {
        override fun calculateLeftPadding(layoutDirection: LayoutDirection) =
            first.calculateLeftPadding(layoutDirection) + other.calculateLeftPadding(layoutDirection)

        override fun calculateTopPadding() = first.calculateTopPadding() + other.calculateTopPadding()

        override fun calculateRightPadding(layoutDirection: LayoutDirection) =
            first.calculateRightPadding(layoutDirection) + other.calculateRightPadding(layoutDirection)

        override fun calculateBottomPadding() = first.calculateBottomPadding() + other.calculateBottomPadding()
    }
}
