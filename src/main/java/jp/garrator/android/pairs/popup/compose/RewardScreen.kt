/*
 * Shows the reward popup for a RewardState: nothing while loading, and on success one of two
 * layouts picked by the PopupContent type, with a five-second auto-close running alongside.
 */
package jp.garrator.android.pairs.popup.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.popup.presentation.RewardState
import kotlinx.coroutines.delay

@Composable
internal fun RewardScreen(
    uiState: RewardState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDismiss: (Boolean) -> Unit = {},
    ) {
    // Lets the timer below call the onDismiss from the latest recomposition without restarting its
    // delay when the caller passes a new lambda.
    val latestOnDismiss = rememberUpdatedState(onDismiss)

    when(uiState) {
        is RewardState.Loading -> Unit
        is RewardState.Success -> {
            // Closes the popup automatically after five seconds
            LaunchedEffect(Unit) {
                // Keyed on Unit, so the countdown starts once when Success enters composition and
                // is cancelled if the state leaves Success first.
                delay(5000)
                // The timeout passes false while a close from either layout passes true, so the
                // caller can tell the two apart.
                latestOnDismiss.value.invoke(false)
            }
            when (val uiModel = uiState.uiModel) {
                is PopupContent.StandardContent -> RewardStandardComponent(
                    uiModel = uiModel,
                    modifier = modifier,
                    onDismiss = {
                        onDismiss(true)
                    },
                    onButtonClick = onClick,
                )

                is PopupContent.ProfileMissionContent -> RewardProfileMissionComponent(
                    uiModel = uiModel,
                    modifier = modifier,
                    onDismissRequest = {
                        onDismiss(true)
                    }
                )
            }
        }
    }
}
