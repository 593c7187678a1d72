/*
 * Holds reusable composable lambdas for the document-submit error screen: two button-content
 * lambdas that show labels from string resources, and a preview-style screen wrapped in a Surface.
 */
package unnamed

import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object DocumentSubmitErrorComposables {
    val legacyTextButton: @Composable ButtonScope.() -> Unit = {
        Text(
            text = Map.stringResource(StringResources2.documentSubmitErrorTextButtonLabel)
        )
    }

    val primaryButton: @Composable ButtonScope.() -> Unit = {
        Text(
            text = Map.stringResource(StringResources2.documentSubmitErrorPrimaryButtonLabel)
        )
    }

    /**
     * Draws the screen with an empty string and loading turned off, so it always shows the same
     * fixed state.
     */
    val textLambda: @Composable () -> Unit = {
        DocumentSubmitErrorScreen("", isLoading = false)
    }

    /**
     * Reads textLambda only when it is composed, so the lambda used is the one this object holds.
     */
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = textLambda)
    }
}
