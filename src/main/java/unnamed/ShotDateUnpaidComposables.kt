/*
 * Holds reusable Compose lambdas: two button labels from string resources and a
 * ShotDateUnpaidScreen with no-op handlers.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ShotDateUnpaidComposables {

    /**
     * stringResource runs only when the lambda is composed, so labels follow the current locale.
     */
    val primaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.dialog_shot_date_purchase_title))
    }

    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel))
    }

    val unpaidDialogLambda: @Composable () -> Unit = {
        ShotDateUnpaidScreen(
            onClickNotNow = {},
            onClickPurchase = {},
        )
    }
}
