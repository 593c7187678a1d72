/*
 * Holds the verification screen's title and body content as shared composable lambdas forwarding
 * to their render functions.
 */
package unnamed

import androidx.compose.runtime.Composable

object WhatIsSingleVerificationScreenSingletons {

    val screenTitleContent: @Composable () -> Unit = { ->
        renderScreenTitle()
    }

    val screenBodyContent: @Composable () -> Unit = { ->
        renderScreenBody()
    }

}
