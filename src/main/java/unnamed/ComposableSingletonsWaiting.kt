/*
 * Holds one shared lambda that draws the self-view cover gradation.
 */
package unnamed

import androidx.compose.runtime.Composable

object ComposableSingletonsWaiting {
    val waitingLambda: @Composable () -> Unit = { WaitingLambdaContent.Content() }
}
