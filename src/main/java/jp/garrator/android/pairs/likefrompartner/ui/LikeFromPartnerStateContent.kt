/*
 * Renders the like-from-partner empty state in Compose. The outer class collects the fragment's
 * view model board state in a lifecycle-aware way and draws nothing while that state is null. A
 * non-null snapshot goes to the nested class, which logs a screen event and draws the board
 * section inside a Surface with padding.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents
import unnamed.ProfileMissionBoardSection
import unnamed.ProfileMissionBoardUiState

class LikeFromPartnerStateContent(
    // LikeFromPartnerFragment
    private val fragment: LikeFromPartnerFragment,
) {
    @Composable
    fun renderContent() {
        val state = fragment.viewModel.boardState.collectAsStateWithLifecycle().let(::unwrapState)
        // Nothing is drawn until the view model supplies a board state. A later non-null emission
        // triggers recomposition, and the board then renders.
        if (state == null) {
            return
        }
        Surface {
            LikeFromPartnerEmptyContent(fragment, state).renderContent()
        }
    }

    /**
     * The delegated State is read here during composition, so Compose tracks it and recomposes
     * when it changes.
     */
    private fun unwrapState(state: State<ProfileMissionBoardUiState?>): ProfileMissionBoardUiState? = state.value

    class LikeFromPartnerEmptyContent(
        // LikeFromPartnerFragment
        private val fragment: LikeFromPartnerFragment,
        private val state: ProfileMissionBoardUiState,
    ) {
        @Composable
        fun renderContent() {
            // This call sits inside an effect, so it runs when this content enters composition,
            // not every time this function recomposes.
            LaunchedEffect(Unit) {
                fragment.analyticsLogHandler.log(EventParameter.ScreenEventParameter.LikeFromPartnerEmptyWithProfileMission())
            }
            ProfileMissionBoardSection(
                uiState = state,
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .disableSplitMotionEvents(),
            )
        }
    }
}
