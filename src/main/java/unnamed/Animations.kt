/*
 * Declares composable enter and exit transitions, each giving Color2 state from visibility.
 */
package unnamed

import androidx.compose.runtime.Composable

interface Animations {

    @Composable
    fun enterTransition(visible: Boolean): ComposeState<Color2>

    @Composable
    fun exitTransition(visible: Boolean): ComposeState<Color2>
}
