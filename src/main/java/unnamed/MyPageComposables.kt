/*
 * Provides one composable button-content lambda that shows the my-page primary button label from
 * string resources.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object MyPageComposables {
    val myPageLambda: @Composable ButtonScope.() -> Unit = {
        Text(
            text = StringResources2.stringResource(StringResources2.myPagePrimaryButtonLabel)
        )
    }
}
