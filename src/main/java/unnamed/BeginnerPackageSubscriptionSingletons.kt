/*
 * Keeps composable lambdas as singletons so the same instance is reused each time. One is a button
 * label that shows the beginner package text. The other is a preview that renders the first-time
 * subscription screen with sample data.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object BeginnerPackageSubscriptionSingletons {

    val primaryButtonLabel: @Composable if3.() -> Unit = {
        Text(
            StringResources3.stringResource(
                StringResources2.beginnerPackageButtonText
            )
        )
    }

    val previewContent: @Composable () -> Unit = {
        BeginnerPackageScreens.FirstTimeSubscriptionScreen(
            BeginnerPackageUiState(
                "太郎",
                "https://picsum.photos/200/300",
                "https://picsum.photos/200/300"
            )
        )
    }
}
