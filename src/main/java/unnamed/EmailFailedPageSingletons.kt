/*
 * Holds reusable composable lambdas for the email-failed screen. Three render localized option
 * labels as Text inside a SelectionButtonScope. The other two render EmailFailedPage with a fixed
 * sample address, and then that page inside a Material Surface.
 */
package unnamed

import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object EmailFailedPageSingletons {
    val lambda1: @Composable SelectionButtonScope.() -> Unit = {
        Text(text = stringResource(StringResources.emailFailedTopOptionLabel))
    }

    val lambda2: @Composable SelectionButtonScope.() -> Unit = {
        Text(text = stringResource(StringResources.emailFailedMiddleOptionLabel))
    }

    val lambda3: @Composable SelectionButtonScope.() -> Unit = {
        Text(text = stringResource(StringResources.emailFailedBottomOptionLabel))
    }

    val lambda4: @Composable () -> Unit = {
        EmailFailedPage(email = "user@mail.example")
    }

    /**
     * Reuses lambda4 as the Surface content, so both lambdas draw the same page.
     */
    val lambda5: @Composable () -> Unit = {
        Surface(content = EmailFailedPageSingletons.lambda4)
    }
}
