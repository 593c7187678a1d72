/*
 * Shows the single-verification explanation screen, either bare for a dialog or wrapped in
 * PairsTheme for a preview.
 */
package unnamed

import androidx.compose.runtime.Composable

object WhatIsSingleVerificationComposables {

    val dialogContent: @Composable (() -> Unit) = {
        WhatIsSingleVerificationScreen()
    }

    @Suppress("unused")
    val previewContent: @Composable (() -> Unit) = {
        PairsTheme(content = dialogContent)
    }
}
