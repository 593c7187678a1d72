/*
 * The shot-date screens' spinner while a request runs.
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ShotDateLoadingIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier)
}
