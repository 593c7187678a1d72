/*
 * Emits the self-view cover gradation and nothing else.
 */
package unnamed

import androidx.compose.runtime.Composable

object WaitingLambdaContent {
    @Composable
    fun Content() = SelfViewCoverComposables.SelfViewCoverGradation()
}
