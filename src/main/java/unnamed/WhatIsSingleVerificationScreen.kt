/*
 * Composable screen that renders only an empty Surface carrying the caller's modifier.
 */
package unnamed

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun WhatIsSingleVerificationScreen(modifier: Modifier = Modifier) {
    Surface(modifier = modifier) {
    }
}
