/*
 * Composable factory that returns item style animations for the given isFlat flag.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ItemFactory {

    @Composable
    fun create(isFlat: Boolean): Animations<ItemStyle>
}
