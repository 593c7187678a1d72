/*
 * Keeps a WindowInsets inside Compose state so the insets can be replaced at runtime while this
 * object still acts as a WindowInsets. Each override forwards to whatever insets holds at that
 * moment. Code that reads these values during composition or layout is notified when insets is
 * reassigned. The default is zero on all four sides.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class InsetsState(
    insets: WindowInsets = WindowInsets(0, 0, 0, 0)
) : WindowInsets {
    /**
     * Reads and writes go through this state holder rather than a plain field, which is what lets
     * Compose observe a change of insets.
     */
    private val insetsState = mutableStateOf(insets)
    var insets: WindowInsets
        get() = insetsState.value
        set(value) {
            insetsState.value = value
        }

    override fun getTop(density: Density): Int {
        return this.insets.getTop(density)
    }

    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int {
        return this.insets.getLeft(density, layoutDirection)
    }

    override fun getBottom(density: Density): Int {
        return this.insets.getBottom(density)
    }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int {
        return this.insets.getRight(density, layoutDirection)
    }

}
