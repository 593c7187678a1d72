/*
 * Supplies a button stroke style, choosing the default or disabled stroke by the enabled flag and
 * exposing it as remembered Compose state; equality, hashing and toString all cover both strokes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState

private class DefaultButtonStroke(
    private val defaultStroke: StrokeStyle,
    private val disabledStroke: StrokeStyle
) : ComposeStateProvider {

    @Composable
    override fun stroke(enabled: Boolean): ComposeState<StrokeStyle> {
        // rememberUpdatedState keeps one state object across recompositions and swaps its value
        // when enabled flips; selectStroke below makes the identical choice.
        val stroke = if (enabled) defaultStroke else disabledStroke
        return rememberUpdatedState(stroke)
    }

    @Composable
    override fun selectStroke(enabled: Boolean): ComposeState<StrokeStyle> {
        val stroke = if (enabled) defaultStroke else disabledStroke
        return rememberUpdatedState(stroke)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultButtonStroke) return false

        if (defaultStroke != other.defaultStroke) return false
        if (disabledStroke != other.disabledStroke) return false

        return true
    }

    /**
     * Combines both strokes with the usual multiplier 31, using exactly the fields equals compares
     * so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = defaultStroke.hashCode()
        result = 31 * result + disabledStroke.hashCode()

        return result
    }

    override fun toString(): String {
        return "DefaultButtonStroke(defaultStroke=$defaultStroke, disabledStroke=$disabledStroke)"
    }

}
