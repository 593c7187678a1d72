/*
 * Holds two shared composable lambdas, each of which emits no UI.
 */
package unnamed

import androidx.compose.runtime.Composable

object LikeFilterTitleRowComposables {
val titleRowLambda1: @Composable () -> Unit = {}
val titleRowLambda2: @Composable () -> Unit = {}
}
