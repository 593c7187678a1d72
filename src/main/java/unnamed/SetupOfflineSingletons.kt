/*
 * Holds two shared composable lambdas: a secondary button label and a full-screen offline setup
 * page with reinitializing disabled.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

internal object SetupOfflineSingletons {
    val `lambda-1`: @Composable ButtonScope.() -> Unit = { Text(text = stringResource(StringIds.realMindSetupOfflineSecondaryButton)) }
    val `lambda-2` = @Composable {
        // The empty onAction drops every action, so this page reacts to no input.
        RealMindSetupOfflinePage(
            uiState = RealMindSetupOfflinePageUiState(canReinitialize = false),
            onAction = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}
