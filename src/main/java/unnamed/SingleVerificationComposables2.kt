/*
 * Holds two composable lambdas: one shows a localized label as Text, and the other shows
 * inReviewScreen with two empty callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object SingleVerificationComposables2 {
    val inReviewButtonLambda1: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(StringResources2.single_verification_in_review_button))
    }
    val inReviewLambda2: @Composable () -> Unit = {
        inReviewScreen({}, {})
    }
}
