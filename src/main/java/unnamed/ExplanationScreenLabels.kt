/*
 * The labels of the single verification explanation screen's buttons: its "what is single verification" link and its
 * next button, each a text in the button's row.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ExplanationScreenLabels {
    val whatIsSingleVerification: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.single_verification_what_is))
    }

    val next: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_next))
    }
}
