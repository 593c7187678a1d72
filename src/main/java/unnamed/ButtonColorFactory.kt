/*
 * Supplies a button's background and content colors as Compose state, chosen from whether the
 * button is enabled and selected.
 */
package unnamed

import androidx.compose.runtime.Composable

public interface ButtonColorFactory {

    @Composable
    public fun backgroundColor(enabled: Boolean, selected: Boolean): ComposeState<Color>

    @Composable
    public fun contentColor(enabled: Boolean, selected: Boolean): ComposeState<Color>
}
