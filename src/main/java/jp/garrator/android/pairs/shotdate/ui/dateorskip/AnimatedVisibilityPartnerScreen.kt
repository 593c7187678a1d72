/*
 * The partner's screen of date or skip (declared nowhere; written from its fragment's call): the date-or-skip screen
 * (its skip button, the primary click, and its approach button, the secondary) around the partner's swipe card
 * (ShotDateDateOrSkipScreenContent), whose content gets the card's gesture modifier and the skip and approach
 * overlays' alphas. The view model's actions (a decision that the server refused) bring the card back to the centre.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.SharedFlow

@Composable
fun AnimatedVisibilityPartnerScreen(
    uiState: SharedFlow<ShotDateDateOrSkipActionType>,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    content: @Composable (Modifier, Float, Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    ShotDateDateOrSkipScreen(actionFlow = uiState, modifier = modifier, onSkip = onPrimaryClick, onApproach = onSecondaryClick) { area, _, _ ->
        BoxWithConstraints(area) {
            ShotDateDateOrSkipScreenContent(flow = uiState, onApproach = onSecondaryClick, onSkip = onPrimaryClick, partnerProfileContent = content)
        }
    }
}
