/*
 * Declares composable enter and exit transitions, each giving Color state from visibility.
 */
package unnamed

import androidx.compose.runtime.Composable

interface Animations {

    @Composable
    fun enterTransition(visible: Boolean): ComposeState<Color>

    @Composable
    fun exitTransition(visible: Boolean): ComposeState<Color>
}
