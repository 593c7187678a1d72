/*
 * Holds shared composable lambdas: one that draws nothing and one that renders the preview home
 * screen.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.runtime.Composable

object HomeScreenLambdas {

    val emptyContentLambda: @Composable () -> Unit = {}

    val previewContentLambda: @Composable () -> Unit = { PreviewHomeScreen.Content() }
}
