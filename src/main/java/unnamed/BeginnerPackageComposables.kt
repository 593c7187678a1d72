/*
 * Holds composable lambdas: a finish-onboarding button label and a beginner package screen filled
 * with fixed values and empty click handlers.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.ZonedDateTime

object BeginnerPackageComposables {
    /**
     * Runs in the receiver scope a button's content slot supplies, showing only the localized
     * label.
     */
    val primaryButtonLambda1: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.community_beginner_package_finish_onboarding))
    }

    /**
     * The expiry is not remembered, so it is recomputed as now plus three days each time this
     * lambda recomposes, and the countdown target moves forward with it.
     */
    val lambda2: @Composable (() -> Unit) = {
        val modifier: Modifier = Modifier
            .wrapContentWidth()
            .padding(horizontal = 20.dp)

        val countDownTimerExpireTime = ZonedDateTime.now().plusDays(3).toInstant()

        val beginnerPackageScreenUiState = BeginnerPackageScreenUiState(
            points = 13,
            price = 1480,
            countDownTimerExpireTime = countDownTimerExpireTime,
            isBeginnerPackageInactive = true,
        )

        BeginnerPackageScreen(
            uiState = beginnerPackageScreenUiState,
            onPurchaseClick = {},
            onCloseClick = {},
            modifier = modifier,
        )
    }
}
