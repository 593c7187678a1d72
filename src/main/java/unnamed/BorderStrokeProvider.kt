package unnamed

import androidx.compose.runtime.Composable

/**
 * Supplies a [DpUnits] state that depends on the enabled state and the interaction source.
 */
interface BorderStrokeProvider {
    /**
     * Returns the current [DpUnits] state for a component in the given state.
     *
     * @param enabled whether the component is enabled.
     * @param request interaction source of the component.
     */
    @Composable
    fun borderStroke(enabled: Boolean, request: FieldInteractionSource): ComposeState<DpUnits>
}
