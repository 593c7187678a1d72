/*
 * Reads a DisplayCutout's safe insets, one function per edge, returning each value unchanged.
 */
package unnamed

import android.view.DisplayCutout

/**
 * Utility class used to access [DisplayCutout] insets.
 */
internal object DisplayCutoutInsets {
    /**
     * Each getter returns the cutout's safe inset for one edge as an Int, with no conversion or
     * caching.
     */
    fun bottomInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetBottom
    }

    fun leftInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetLeft
    }

    fun rightInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetRight
    }

    fun topInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetTop
    }
}
