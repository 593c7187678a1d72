/*
 * Places a dropdown popup beside its anchor, trying candidate positions in a fixed order and
 * keeping the first one that fits inside the window. Offsets come from contentOffset converted
 * through density, and the horizontal one is mirrored for right-to-left layouts. The chosen bounds
 * go to onPositionCalculated before the packed x and y are returned.
 */
package unnamed

import androidx.compose.material.MenuKt
import androidx.compose.ui.unit.LayoutDirection

class DropdownMenuPositionProvider(
    // Packed offset value; its parts are read through gv0.
    private val contentOffset: Long,
    private val density: Bm0,
    private val onPositionCalculated: (textFieldBounds: Pp1, menuBounds: Pp1) -> Unit
) : yG2 {
    override fun a(
        anchorBounds: Pp1,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long
    ): Long {
        // The min margin above and below the menu, relative to the screen.
        val verticalMargin = density.C0(MenuKt.j())
        // Negating the horizontal offset in right-to-left layouts makes the same contentOffset
        // push the menu in the mirrored direction.
        val contentOffsetX = density.C0(gv0.e(contentOffset)) *
            if (layoutDirection == LayoutDirection.Ltr) 1 else -1
        val contentOffsetY = density.C0(gv0.f(contentOffset))

        // Compute horizontal position.
        val toRight = anchorBounds.g() + contentOffsetX
        val toLeft = anchorBounds.h() - Vp1.g(popupContentSize) + contentOffsetX
        // toDisplayRight pins the menu's far edge to the window width. For example, a window of
        // 1000 and a menu of 300 give 700.
        val toDisplayRight = Vp1.g(windowSize) - Vp1.g(popupContentSize)
        val toDisplayLeft = 0
        val x = if (layoutDirection == LayoutDirection.Ltr) {
            sequenceOf(
                toRight,
                toLeft,
                // If the anchor gets outside of the window on the left, we want to position
                // toDisplayLeft for proximity to the anchor. Otherwise, toDisplayRight.
                if (anchorBounds.g() < 0) toDisplayLeft else toDisplayRight
            )
        } else {
            sequenceOf(
                toLeft,
                toRight,
                // If the anchor gets outside of the window on the right, we want to position
                // toDisplayRight for proximity to the anchor. Otherwise, toDisplayLeft.
                if (anchorBounds.h() > Vp1.g(windowSize)) toDisplayRight else toDisplayLeft
            )
        }.firstOrNull {
            // A candidate fits when the whole menu width lies within the window. With a window of
            // 1000 and a menu of 300, 800 fails (1100 > 1000) but 700 passes. If nothing fits,
            // toLeft is used even if it overflows.
            it >= 0 && it + Vp1.g(popupContentSize) <= Vp1.g(windowSize)
        } ?: toLeft

        // Compute vertical position.
        val toBottom = maxOf(anchorBounds.d() + contentOffsetY, verticalMargin)
        val toTop = anchorBounds.j() - Vp1.f(popupContentSize) + contentOffsetY
        val toCenter = anchorBounds.j() - Vp1.f(popupContentSize) / 2 + contentOffsetY
        val toDisplayBottom = Vp1.f(windowSize) - Vp1.f(popupContentSize) - verticalMargin
        // Tries bottom, top, centre and then a spot pinned above the bottom margin, each of which
        // must leave verticalMargin clear at both ends. With a window of 1000, a margin of 50 and
        // a menu of 400, y=600 fails (1000 > 950) while 500 fits. toTop is the fallback.
        val y = sequenceOf(toBottom, toTop, toCenter, toDisplayBottom).firstOrNull {
            it >= verticalMargin &&
                it + Vp1.f(popupContentSize) <= Vp1.f(windowSize) - verticalMargin
        } ?: toTop

        onPositionCalculated(
            anchorBounds,
            Pp1(
                x,
                y,
                x + Vp1.g(popupContentSize),
                y + Vp1.f(popupContentSize)
            )
        )
        return Np1.a(x, y)
    }

    /**
     * Compares the packed offset through gv0, the density and the callback object, so providers
     * holding different callback instances are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DropdownMenuPositionProvider) {
            if (!gv0.d(contentOffset, other.contentOffset)) return false
            if (density != other.density) return false
            if (onPositionCalculated != other.onPositionCalculated) return false
            return true
        }
        return false
    }

    /**
     * Combines the same three fields that equals uses, so equal providers hash alike.
     */
    override fun hashCode(): Int {
        return (gv0.g(contentOffset) * 31 +
            density.hashCode()) * 31 +
            onPositionCalculated.hashCode()
    }

    override fun toString(): String {
        return "DropdownMenuPositionProvider(contentOffset=" + gv0.h(contentOffset) + ", density=" + density +
            ", onPositionCalculated=" + onPositionCalculated + ")"
    }
}
