/*
 * Renders the whole verification screen body by delegating to WhatIsSingleVerificationScreen.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun renderScreenBody() {
    WhatIsSingleVerificationScreen()
}
